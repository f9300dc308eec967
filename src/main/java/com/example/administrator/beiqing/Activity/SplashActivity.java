/*
 * Runs the app's splash screen: after the layout is set, it checks connectivity, posts a form to a
 * dictionary service and stores the returned judge and money values in SharedPreferences, then
 * waits three seconds before leaving. The is_first_open flag in SharedPreferences decides the
 * destination: GuideActivity on first launch, MainActivity afterwards. A second path shows a
 * splash image, either from the cached file or by downloading it with OkhttpManager. The download
 * hands the Bitmap to the activity's Handler, which shows it, saves it through PictureUtils and
 * then schedules the same delayed navigation.
 */
package com.example.administrator.beiqing.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.Util.IntentUtil;
import com.example.Util.OkhttpManager;
import com.example.Util.PictureUtils;
import com.example.Util.ToastUtil;
import com.example.administrator.beiqing.MainActivity;
import com.example.administrator.beiqing.Model.InformationBean;
import com.example.administrator.beiqing.R;
import com.example.administrator.beiqing.View.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

public class SplashActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    /**
     * 成功标识
     */
    private static final int SUCCESS_STATUS = 1;
    /**
     * 失败标识
     */
    private static final int FAIL_STATUS = 0;
    /**
     * imagePath reads imageNumber once, at construction, so it is always ALBUM_PATH +
     * "Image_splash1". Saves use imageNumber++, so only the first save writes the file imagePath
     * points to; later saves write Image_splash2, Image_splash3 and so on.
     */
    int imageNumber=1;

    /**
     * 手机文件存储url
     */
    private static final String ALBUM_PATH
            = Environment.getExternalStorageDirectory() + "/download_Image/";
    /**
     * 初始化内容布局
     */
    private LinearLayout mllImg_Splash;
    private String url="";
    /**
     * Starts false, so initUrl calls loadImage only once this is set true.
     */
    private boolean isUrl=false;
    /**
     * 解析图片对象
     */
    private ImageView mImg_Splash;
    /**
     * 判空图片
     */
    String imagePath= ALBUM_PATH +"Image_splash"+imageNumber;
    /**
     * 消息体的Handler方法
     */
    private Handler handler = new Handler() {

        // The no-argument Handler binds to the Looper of the thread that builds the activity,
        // which is the main thread, so this runs where views may be touched.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_STATUS:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    mImg_Splash.setImageBitmap(bitmap);
                    // 保存图片
                    try {
                        // A failed save only prints the stack trace, and navigation is still
                        // scheduled below.
                        new PictureUtils().saveFile(bitmap, "Image_splash"+(imageNumber++));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //开启3秒后的Handler
                    initView();
                    break;

                case FAIL_STATUS:
                    // This branch only shows a toast and schedules no navigation.
                    ToastUtil.show(SplashActivity.this,"下载失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mllImg_Splash= (LinearLayout) findViewById(R.id.ll_splash);
        mImg_Splash= (ImageView) findViewById(R.id.img_splash);
        // A missing connection only shows a toast; the info request below is still sent.
        Boolean connected= IntentUtil.isConnect(SplashActivity.this);
        if (!connected){
            ToastUtil.show(SplashActivity.this,"网络无法访问，请检查网络连接！！");
        }

        initInfor();
    }

    private void initInfor() {
        // The form carries a single key, information, with an empty value.
        HashMap<String,String> map=new HashMap<String, String>();
        map.put("information","");
        // judge and money are saved only from an answer that carries data; navigation is scheduled
        // either way.
        OkhttpManager.getInstance().sendComplexForm("http://service.example/findDictionaries_table.action", map, new OkhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // A null result skips parsing, but navigation is still scheduled below.
                if (result!=null){
                    InformationBean bean=new Gson().fromJson(result,InformationBean.class);
                    if (bean!=null&&bean.getData()!=null){
                        SharedPreferencesUtils.saveString(SplashActivity.this,"judge",bean.getData().getJudge());
                        SharedPreferencesUtils.saveString(SplashActivity.this,"money",bean.getData().getMoney());
                    }
                }
                initView();

            }
        });
    }

    private synchronized void initData() {
    }
    /**
     * Each call posts its own delayed Runnable on a Handler bound to the calling thread's Looper,
     * and both branches finish the splash activity.
     */
    private void initView(){
        //开启3秒后的Handler----是否第一次启动
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing key reads as false, so a fresh install takes the guide branch.
                boolean result=SharedPreferencesUtils.getBoolean(SplashActivity.this,"is_first_open",false);
                if(result){//非第一次打开，第一次打开时返回默认值false
                    Intent intent=new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                }else {//第一次打开，进入引导页
                    Intent intent=new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    //记录已打开过
                    SharedPreferencesUtils.saveBoolean(SplashActivity.this,"is_first_open",true);
                    SplashActivity.this.finish();

                }
            }
        },3000);
    }
    /**
     * 权限测试
     */
            private void testingPower() {
                // On API 23 and above this method does nothing.
                if (Build.VERSION.SDK_INT < 23) {
                    //不等于url的值就调用initData
                    if (!url.equals(SharedPreferencesUtils.getString(SplashActivity.this,"url",""))){
                        initData();
                    }else {
                        //如果存在图片，就加载这个原来的图片，否则调用initData
                        if (new PictureUtils().imageExists(imagePath)){
                            // Showing the cached file also starts the three-second navigation
                            // timer, which initUrl does not do.
                            Bitmap bitmap=BitmapFactory.decodeFile(imagePath);
                            mImg_Splash.setImageBitmap(bitmap);
                            // 开启3秒后的Handler
                            initView();
                        }else{
                            initData();
                        }
                    }
                }
            }
    /**
     * 初始化图片下载路径，不存在就创建该目录
     */
    private void initUrl() {
        // mkdir creates only the last directory level, so download_Image is created only if the
        // external storage directory already exists.
        File file = new File(ALBUM_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        //图片加载地址
        if (new PictureUtils().imageExists(imagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            mImg_Splash.setImageBitmap(bitmap);
        } else if(isUrl){
            loadImage(url);
        }
    }
    /**
     * Okhttp加载图片
     */
    private void loadImage(String url) {
        //OKHttp框架进行请求及加载图片
        OkhttpManager.getInstance().loadImage(url, new OkhttpManager.Func3() {
            //Okhttp网络访问链接失败的方法
            @Override
            public void onFailure(IOException e) {
                // A failed connection only shows a toast, and no message reaches the handler.
                ToastUtil.show(SplashActivity.this,"网络异常");
            }

            //Okhttp的响应方法
            @Override
            public void onResponse(Response response) {
                //判断response是否为空，如果不为空，则进入框架提供的成功响应方法
                if (response != null && response.isSuccessful()) {
                    // The body is read fully into memory before decoding, and the Bitmap is passed
                    // through PictureUtils.transform before it is handed on.
                    try {
                        //byte数组
                        byte[] data = response.body().bytes();
                        //进行图片转换
                        Bitmap bitmap = new PictureUtils()
                                .transform(BitmapFactory.decodeByteArray(data, 0, data.length));
                        //消息message
                        Message message = handler.obtainMessage();
                        // SUCCESS_STATUS sends the message to the handler's branch that shows the
                        // image, saves it and starts navigation.
                        message.what = SUCCESS_STATUS;
                        message.obj = bitmap;
                        //发送消息
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        // If reading the body fails, no message is sent, so this path schedules no
                        // navigation.
                        e.printStackTrace();
                    }
                } else {
                    // A null or unsuccessful response gets only a toast here; FAIL_STATUS is not
                    // sent.
                    ToastUtil.show(SplashActivity.this,"网络异常");
                }
            }
        });

    }
}
