/*
 * Parses the ride-summary JSON passed in the "closeData" extra with Gson and fills four labels,
 * appending units to the raw strings. The extra must be present and contain a data object, because
 * the values are read directly.
 */
package com.example.administrator.beiqing.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.Entity.DistanceEntity;
import com.example.administrator.beiqing.R;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 行程结束：显示推送来的骑行数据
 */
public class RideOverActivity extends AppCompatActivity {
    @BindView(R.id.ride_time)
    TextView rideTime;
    @BindView(R.id.ride_km)
    TextView rideKm;
    @BindView(R.id.ride_calorie)
    TextView rideCalorie;
    @BindView(R.id.ride_money)
    TextView rideMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_over);
        ButterKnife.bind(this);
        // e.g. {"data":{"km":"2.3"}} shows 骑行距离：2.3 公里; a missing key shows "null" in its label.
        DistanceEntity.DataBean data = new Gson().fromJson(getIntent().getStringExtra("closeData"), DistanceEntity.class).getData();
        rideTime.setText("骑行时间：" + data.getTime());
        rideKm.setText("骑行距离：" + data.getKm() + " 公里");
        rideCalorie.setText("消耗热量：" + data.getCalorie() + " 大卡");
        rideMoney.setText("车费：" + data.getMoney() + " 元");
    }
}
