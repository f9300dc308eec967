package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 设置
public class SettingActivity extends AppCompatActivity {
}
