package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 我的行程
public class MyTripActivity extends AppCompatActivity {
}
