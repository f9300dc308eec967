package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 个人信息
public class PersonInfoActivity extends AppCompatActivity {
}
