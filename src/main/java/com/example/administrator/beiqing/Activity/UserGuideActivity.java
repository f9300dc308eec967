package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 用户指南
public class UserGuideActivity extends AppCompatActivity {
}
