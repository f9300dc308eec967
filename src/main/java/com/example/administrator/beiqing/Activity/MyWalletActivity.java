package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 我的钱包
public class MyWalletActivity extends AppCompatActivity {
}
