/*
 * Wraps one OkHttpClient for form POSTs and plain GETs. post() builds a form body from the map and
 * both form methods enqueue it; sendComplexForm reduces the reply to a body string or null, while
 * postAsyncPostRequest buffers the whole body so the caller gets a readable Response. A Handler on
 * the main looper carries results back from OkHttp's threads, except in loadImage, whose callbacks
 * run on the OkHttp thread.
 */
package com.example.Util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkhttpManager {
    private static OkhttpManager manager;
    /**
     * Shared by every request made here, so connections and threads are pooled.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Func1 {
        void onResponse(String result);
    }

    /**
     * Used by loadImage; onResponse gets the live Response, so the receiver must read and close
     * its body.
     */
    public interface Func3 {
        void onFailure(IOException e);

        void onResponse(Response response);
    }

    /**
     * Lazy, synchronized creation gives one instance per process.
     */
    public static synchronized OkhttpManager getInstance() {
        if (manager == null) {
            manager = new OkhttpManager();
        }
        return manager;
    }

    private Call post(String url, HashMap<String, String> form) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Null values are sent as empty strings rather than dropped; e.g. {address=null} posts
            // address= with nothing after it.
            builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return client.newCall(new Request.Builder().url(url).post(builder.build()).build());
    }

    // 表单提交，结果在主线程回调，失败为null
    public void sendComplexForm(String url, HashMap<String, String> form, final Func1 func) {
        post(url, form).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures reach func as null, the same as non-2xx replies.
                deliver(func, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body on this background thread; only the text is
                    // handed to the main thread.
                    deliver(func, response.isSuccessful() ? response.body().string() : null);
                } catch (IOException e) {
                    // A read error is reported the same way as a network failure, and the response
                    // is still closed below.
                    onFailure(call, e);
                }
                response.close();
            }
        });
    }

    private void deliver(final Func1 func, final String result) {
        // Posting to the main looper means func always runs on the UI thread, whichever thread
        // delivered the result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                func.onResponse(result);
            }
        });
    }

    // 表单提交，两个回调都在主线程，响应体已读完
    public void postAsyncPostRequest(String url, HashMap<String, String> form, final Callback callback) {
        post(url, form).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                ResponseBody body = response.body();
                final Response copy;
                try {
                    // The body is read fully here, off the main thread, and rebuilt from bytes, so
                    // the callback can call body().string() on the main thread without network
                    // I/O.
                    copy = response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), body.bytes())).build();
                } catch (IOException e) {
                    // A read failure takes the same main-thread onFailure path; return prevents a
                    // Response from also being delivered.
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Callback.onResponse may throw IOException, which is turned into
                        // onFailure for the same call.
                        try {
                            callback.onResponse(call, copy);
                        } catch (IOException e) {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }
        });
    }

    // 图片下载，回调在OkHttp线程
    public void loadImage(String url, final Func3 func) {
        // No form body, so this is a GET; neither callback is moved to the main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                func.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                func.onResponse(response);
            }
        });
    }
}
