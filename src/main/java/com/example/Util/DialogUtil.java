/*
 * Shows and hides a bottom panel through one shared instance: showExpand makes the view visible
 * and then slides it up into place over 300 ms, while collapse hides it at once with no animation.
 */
package com.example.Util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class DialogUtil {
    private static DialogUtil instance;

    public static synchronized DialogUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    // 底部面板滑入
    public void showExpand(Context context, View view) {
        view.setVisibility(View.VISIBLE);
        // Y runs from 1 (one full view height below) to 0 (its laid-out place), measured relative
        // to the view itself.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    // 底部面板收起
    public void collapse(Context context, View view) {
        view.setVisibility(View.GONE);
    }
}
