package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 实名认证
public class NameCertificationActivity extends AppCompatActivity {
}
