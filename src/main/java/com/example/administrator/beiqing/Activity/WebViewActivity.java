/*
 * Creates the WebView in code and makes it the whole content view with no layout file; the page
 * loads once, in onCreate.
 */
package com.example.administrator.beiqing.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * 网页：标题来自 "title"，地址来自 Intent 的 data
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }
}
