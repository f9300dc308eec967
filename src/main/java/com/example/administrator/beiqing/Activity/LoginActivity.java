/*
 * Handles both buttons in one click method: the code button posts the phone number to request an
 * SMS code, and the login button posts the phone, the code and the device's ANDROID_ID. A login
 * counts as successful when data.memberID is present; four fields from data are then stored in
 * SharedPreferences and the screen closes. A null reply from OkhttpManager is the only sign of a
 * network failure.
 */
package com.example.administrator.beiqing.Activity;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.Util.JsonUtils;
import com.example.Util.OkhttpManager;
import com.example.Util.ToastUtil;
import com.example.administrator.beiqing.R;
import com.example.administrator.beiqing.View.SharedPreferencesUtils;

import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 手机号和验证码登录
 */
public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_code)
    EditText loginCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.get_code, R.id.login_but})
    public void onClick(View view) {
        // Both fields are trimmed, so input of only spaces counts as empty.
        String phone = loginPhone.getText().toString().trim();
        String code = loginCode.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // An empty phone number stops either button before any request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号");
        } else if (view.getId() == R.id.get_code) {
            // The reply is ignored, so the user sees nothing about whether the code was sent.
            OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/sendMessage.action", map, new OkhttpManager.Func1() {
                @Override
                public void onResponse(String result) {
                }
            });
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入验证码");
        } else {
            map.put("code", code);
            // ANDROID_ID identifies this device to the server alongside the phone number.
            map.put("phoneID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/member/login.action", map, new OkhttpManager.Func1() {
                @Override
                public void onResponse(String result) {
                    if (result == null) {
                        ToastUtil.show(LoginActivity.this, "网络异常");
                        return;
                    }
                    // data holds the raw JSON of the data field, which is queried again for each
                    // key below.
                    String data = JsonUtils.toObject(result, "data");
                    if (JsonUtils.toObject(data, "memberID") == null) {
                        ToastUtil.show(LoginActivity.this, "验证码错误");
                        return;
                    }
                    for (String key : new String[]{"memberID", "user_status", "phone", "deposit"}) {
                        // Values are saved under the same key names the server uses.
                        SharedPreferencesUtils.saveString(LoginActivity.this, key, JsonUtils.toObject(data, key));
                    }
                    // Reached only on success, so every error leaves the user on the form.
                    finish();
                }
            });
        }
    }
}
