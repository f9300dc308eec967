package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 好友
public class FriendsActivity extends AppCompatActivity {
}
