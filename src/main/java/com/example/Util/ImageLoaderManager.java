/*
 * Configures the Universal Image Loader library once and supplies two sets of display options: a
 * plain set returned by getInstance and a rounded-corner set used by loadRoundedUrlImage.
 * getInstance must run first, because it is the only path that calls initConfig and so initializes
 * the shared ImageLoader. loadRoundedUrlImage calls displayImage without doing that. Both option
 * sets live in static fields shared by every caller, and the constructor only builds the rounded
 * set.
 */
package com.example.Util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.administrator.beiqing.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderManager {
    private static DisplayImageOptions options;
    private static DisplayImageOptions roundedOptions;

    public ImageLoaderManager() {
        initRoundedImageLoader();
    }

    // 加载图片单例
    public static DisplayImageOptions getInstance() {
        // Checked both outside and inside the lock, so that only the first caller to find options
        // null configures the library and builds the options.
        if (null == options) {
            synchronized (ImageLoaderManager.class) {
                if (null == options) {
                    // Must come before any displayImage call, since the ImageLoader singleton will
                    // not display images until init has received a configuration.
                    initConfig();
                    options = initImageLoader();
                }
            }
        }
        return options;
    }

    // ImageLoader配置信息
    private static void initConfig() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                MyApplication.getInstance(), "beiqing/tmp"); // 缓存路径 项目名/tmp
        // Two loader threads run at priority NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal
        // priority. LIFO order starts the most recently queued request first. Memory size is 2 *
        // 1024 * 1024 = 2,097,152 bytes and disk size is 50 * 1024 * 1024 = 52,428,800 bytes.
        // Cached file names are MD5 hashes of the image URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                MyApplication.getInstance())
                .threadPriority(Thread.NORM_PRIORITY - 2) // 加载图片的线程优先级
                .threadPoolSize(2) // 加载图片的线程数
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiscCache(cacheDir)) // 文件缓存路径
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 用MD5生成文件名
                .memoryCache(new WeakMemoryCache()) // 弱引用内存缓存
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024) // 设置磁盘缓存的大小
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();
        ImageLoader.getInstance().init(config);
    }

    // 参数设置
    private static DisplayImageOptions initImageLoader() {
        // Decodes with RGB_565, two bytes per pixel instead of four, so a 100 x 100 image takes
        // 20,000 bytes. The same drawable is shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.logo_black) // 图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.logo_black) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.logo_black) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 启用内存缓存
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true) // 启用外存缓存
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 图片解码类型
                .build();
        return options;
    }

    // 圆角图片加载
    public static void loadRoundedUrlImage(String url, ImageView image) {
        // Builds a fresh rounded option set on every call instead of reusing roundedOptions.
        ImageLoader.getInstance().displayImage(url, image,
                initRoundedImageLoader());
    }

    // 圆角图片参数设置
    private static DisplayImageOptions initRoundedImageLoader() {
        // The 4 dp corner radius is converted to pixels for the current screen, so corners look
        // the same size across densities.
        int roundedPx = DensityUtil.dip2px(MyApplication.getInstance(), 4);
        roundedOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.logo_black) // 图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.logo_black) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.logo_black) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 启用内存缓存
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true) // 启用外存缓存
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 图片解码类型
                .displayer(new RoundedBitmapDisplayer(roundedPx)).build();
        // 结束设置
        return roundedOptions;
    }
}
