/*
 * Holds a bitmap helper that crops to a centered circle and a permission helper for a fixed set of
 * location, camera and storage permissions. toRoundBitmap draws a filled circle and then paints
 * the source over it with SRC_IN, so only pixels inside the circle remain. PermissionUtils lists
 * what is not yet granted before a request and, once results arrive, reports whether any answer
 * was a refusal.
 */
package com.example.Util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PhotoUtils {
    // 裁成圆形
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // The square side is the shorter edge; e.g. a 200x100 bitmap gives a 100x100 output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets center the source: for 200x100 the x offset is (100 - 200) / 2 = -50,
        // trimming 50 pixels from each side.
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return out;
    }

    public static class PermissionUtils {
        private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        private final Activity activity;

        private PermissionUtils(Activity activity) {
            this.activity = activity;
        }

        public static PermissionUtils getInstance(Activity activity) {
            // Each call returns a new instance bound to the given activity; nothing is shared
            // between calls.
            return new PermissionUtils(activity);
        }

        // 还未授予的权限
        public List<String> getDeniedPermissions() {
            List<String> denied = new ArrayList<>();
            // The result keeps the order of PERMISSIONS and is empty when everything is granted.
            for (String p : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }
            return denied;
        }

        // 有被拒绝的返回true
        public boolean verifyPermissions(int[] grantResults) {
            // Returns on the first non-granted entry; an empty array yields false, the same as all
            // granted.
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
            return false;
        }
    }
}
