/*
 * Shows the guide layout; its start button opens MainActivity and then finishes this screen, so
 * Back does not return here.
 */
package com.example.administrator.beiqing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.administrator.beiqing.MainActivity;
import com.example.administrator.beiqing.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 引导页（第一次启动）
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must follow setContentView so the @OnClick target view exists.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.guide_start)
    public void onClick() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
