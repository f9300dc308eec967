/*
 * Shows a title-less unlocking dialog and posts the member ID, bike number, position and address
 * to the server. When the reply's data.status is "SUCCESS", both layouts passed in become visible
 * and the dialog closes; otherwise it stays open. The parsed reply is kept for lockReturnObject
 * and stays null until a reply arrives.
 */
package com.example.administrator.beiqing;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.example.Entity.LockEntity;
import com.example.Util.OkhttpManager;
import com.example.administrator.beiqing.View.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 开锁中对话框：请求开锁，成功后显示骑行布局
 */
public class Unlocking_Dialog extends Dialog {
    // 主界面4秒后在工作线程读取
    private volatile LockEntity lockEntity;

    public Unlocking_Dialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_unlocking);
    }

    public void SaoLocking(String bikeNo, final LinearLayout panel, final LinearLayout ridingLayout, LatLng latLng, String address) {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberID", SharedPreferencesUtils.getMemberID(getContext(), "memberID", ""));
        map.put("bikeNo", bikeNo);
        map.put("lat", String.valueOf(latLng.latitude));
        map.put("lng", String.valueOf(latLng.longitude));
        map.put("address", address);
        OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/reqOrderquery.action", map, new OkhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // A null result, from a network failure or a non-2xx reply, leaves lockEntity
                // unchanged and the dialog open.
                if (result != null) {
                    lockEntity = new Gson().fromJson(result, LockEntity.class);
                    if (lockEntity.getData().getStatus().equals("SUCCESS")) {
                        panel.setVisibility(View.VISIBLE);
                        ridingLayout.setVisibility(View.VISIBLE);
                        dismiss();
                    }
                }
            }
        });
    }

    public LockEntity lockReturnObject() {
        return lockEntity;
    }
}
