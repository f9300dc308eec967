/*
 * Each toast is posted to the main looper, even from the main thread, so it appears after the
 * current message finishes; showerror only formats a code into the text.
 */
package com.example.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    // 任意线程都可调用
    public static void show(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 高德错误码
    public static void showerror(Context context, int rCode) {
        show(context, "错误码：" + rCode);
    }
}
