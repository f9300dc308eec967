/*
 * Keeps the running Application in a static field set in onCreate, so getInstance and getContext
 * return null before that and the same object afterwards.
 */
package com.example.Util;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 图片加载器只在这里配置
        ImageLoaderManager.getInstance();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
