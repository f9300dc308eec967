/*
 * Base activity. On creation it requests a location fix, stops the client at the first answer and
 * passes the city and address to invokeCity. bindData asks the server whether the stored member is
 * signed in on this device and hands the verdict to misMac. invokeCity and misMac are empty hooks
 * that subclasses override.
 */
package com.example.administrator.beiqing.base;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.example.Util.OkhttpManager;
import com.example.administrator.beiqing.Model.CodeBean;
import com.example.administrator.beiqing.View.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 定位一次拿到城市和地址；检查本机是否是会员登录的设备
 */
public class LocationActity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AMapLocationClient client = new AMapLocationClient(this);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is destroyed inside its first callback, so only one fix ever reaches
                // invokeCity.
                client.onDestroy();
                invokeCity(location.getCity(), location.getAddress());
            }
        });
        client.startLocation();
    }

    // 给视图绑定数据：先检查设备，回答在界面建好之后到达（misMac）
    protected void bindData() {
        isMac();
    }

    protected void invokeCity(String city, String address) {
    }

    public void isMac() {
        String memberID = SharedPreferencesUtils.getMemberID(this, "memberID", "");
        // With no stored member id the answer is false at once, and no network request is made.
        if (memberID.equals("")) {
            misMac(false);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("memberID", memberID);
        map.put("phoneID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/SSO.action", map, new OkhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // A null response counts as false; otherwise the answer is true only when
                // data.status in the JSON is exactly "Y".
                misMac(result != null && new Gson().fromJson(result, CodeBean.class).getData().getStatus().equals("Y"));
            }
        });
    }

    protected void misMac(Boolean result) {
    }
}
