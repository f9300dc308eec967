/*
 * Saves bitmaps as JPEG under a fixed folder on external storage, checks whether a path exists,
 * and turns relative image paths into full server addresses.
 */
package com.example.Util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {
    // 启动页图片保存目录
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/download_Image/";

    public void saveFile(Bitmap bitmap, String name) throws IOException {
        File dir = new File(ALBUM_PATH);
        // If the folder cannot be created, opening the stream below throws.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        // Quality 80 of 100; saving again under the same name overwrites the earlier file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
    }

    public boolean imageExists(String path) {
        return new File(path).exists();
    }

    public Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }

    // 头像相对路径补全为服务器地址
    public static String getImageUrl(String url) {
        // Null, empty and any string starting with "http" (https too) come back unchanged; e.g.
        // "img/a.jpg" gets the server prefix.
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return "http://www.app-server.example/" + url;
    }
}
