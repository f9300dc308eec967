package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 车辆问题
public class BikeProblemOtherActivity extends AppCompatActivity {
}
