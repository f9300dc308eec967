package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 信用
public class CreditActivity extends AppCompatActivity {
}
