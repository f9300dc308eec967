/*
 * Runs a per-second mm:ss countdown on the main looper; once the countdown passes zero it
 * collapses the panel through DialogUtil and refreshes nearby bikes through MapUtil.rimSearch.
 */
package com.example.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * 预约倒计时，到 00:00 预约失效
 */
public class TimeUtil {
    private final Context context;
    private final LinearLayout panel;
    private final MapUtil mapUtil;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public TimeUtil(Context context, LinearLayout panel, String city, MapUtil mapUtil) {
        this.context = context;
        this.panel = panel;
        this.mapUtil = mapUtil;
    }

    // 秒 -> mm:ss
    public static String secToTime(int time) {
        // e.g. 125 gives 02:05; minutes are not capped, so 6000 gives 100:00.
        return String.format(Locale.US, "%02d:%02d", time / 60, time % 60);
    }

    public void startTime(final TextView view, String mmss) {
        String[] parts = mmss.split(":");
        // Both parts must be integers and the text must contain ':'; "02:30" becomes 150. The
        // one-element array lets the runnable change the count.
        final int[] left = {Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])};
        tick = new Runnable() {
            @Override
            public void run() {
                view.setText(secToTime(left[0]));
                // Post-decrement: the text shows the value before decrementing, so "00:03"
                // displays 3, 2, 1, 0 and the panel collapses on the tick that shows 00:00, about
                // 3 s after start.
                if (left[0]-- > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    DialogUtil.getInstance(context).collapse(context, panel);
                    mapUtil.rimSearch();
                }
            }
        };
        // The first tick runs synchronously on the caller and touches the view, so startTime must
        // be called on the main thread.
        tick.run();
    }

    public void closeThread(int what) {
        // Only the latest tick is removed; call this before startTime again, or the earlier
        // countdown keeps running.
        handler.removeCallbacks(tick);
    }
}
