package com.example.administrator.beiqing.Activity;

import android.support.v7.app.AppCompatActivity;

// 车费充值：计费服务不在此，不支付任何费用
public class FareRechargeActivity extends AppCompatActivity {
}
