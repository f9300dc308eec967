package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 消息
public class MyMessageActivity extends AppCompatActivity {
}
