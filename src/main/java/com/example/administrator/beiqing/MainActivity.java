/*
 * Runs the main map screen for finding, reserving, unlocking and riding bikes. onCreate forwards
 * state to the MapView, then initCreat checks the network, registers the push receiver, builds the
 * drawer and asks for permissions before init sets up the map. A marker tap leads through isZhuPay
 * to routeToMarker and walkRoute, whose search callback draws the route and starts reverse
 * geocoding; the free-ride button then checks the bike and reserves it with a countdown. The scan
 * button leads through onActivityResult to saoBikeStatus, the unlock dialog and a delayed poll
 * handled by lockhandler, while push messages update ride figures or end the ride. The flow shares
 * bikeBean, mapAndSao, mapClickable, kaisui, addressName and endpoint.
 */
package com.example.administrator.beiqing;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.example.Entity.BikeEntity;
import com.example.Entity.DistanceEntity;
import com.example.Entity.LockEntity;
import com.example.Entity.TimeEntity;
import com.example.Entity.TimeYUEntity;
import com.example.JiGuang.ExampleUtil;
import com.example.Util.DialogUtil;
import com.example.Util.ImageLoaderManager;
import com.example.Util.IntentUtil;
import com.example.Util.JsonUtils;
import com.example.Util.MapUtil;
import com.example.Util.MyApplication;
import com.example.Util.OkhttpManager;
import com.example.Util.PhotoUtils;
import com.example.Util.PictureUtils;
import com.example.Util.SocketUtil;
import com.example.Util.TimeUtil;
import com.example.Util.ToastUtil;
import com.example.administrator.beiqing.Activity.BikeProblemOtherActivity;
import com.example.administrator.beiqing.Activity.CreditActivity;
import com.example.administrator.beiqing.Activity.FareRechargeActivity;
import com.example.administrator.beiqing.Activity.FriendsActivity;
import com.example.administrator.beiqing.Activity.LoginActivity;
import com.example.administrator.beiqing.Activity.MyMessageActivity;
import com.example.administrator.beiqing.Activity.MyTripActivity;
import com.example.administrator.beiqing.Activity.MyWalletActivity;
import com.example.administrator.beiqing.Activity.NameCertificationActivity;
import com.example.administrator.beiqing.Activity.PersonInfoActivity;
import com.example.administrator.beiqing.Activity.RechargeActivity;
import com.example.administrator.beiqing.Activity.RideOverActivity;
import com.example.administrator.beiqing.Activity.SettingActivity;
import com.example.administrator.beiqing.Activity.UserGuideActivity;
import com.example.administrator.beiqing.Activity.WebViewActivity;
import com.example.administrator.beiqing.Model.CodeBean;
import com.example.administrator.beiqing.Model.HomeBean;
import com.example.administrator.beiqing.Model.WebViewBean;
import com.example.administrator.beiqing.View.AlertDialogFragment;
import com.example.administrator.beiqing.View.CustomProgerssDialog;
import com.example.administrator.beiqing.View.RouteTool;
import com.example.administrator.beiqing.View.SharedPreferencesUtils;
import com.example.administrator.beiqing.base.LocationActity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import zxing.activity.CaptureActivity;

/**
 * Serves as the confirm listener for the cancel-reservation dialog fragment and as the click
 * listener for the bound buttons and the bottom-sheet items.
 */
public class MainActivity extends LocationActity
        implements AlertDialogFragment.OnConfirmListener, View.OnClickListener {
    /**
     * These are the only two message codes that handler recognises: loadPhone posts SUCCESS_STATUS
     * with a rounded Bitmap in obj, and FAIL_STATUS shows an avatar-download failure toast.
     */
    private static final int FAIL_STATUS = 0;
    private static final int SUCCESS_STATUS = 1;
    private final String TAG = MainActivity.class.getSimpleName();
    private TextView mLogin;
    private ImageView photo_login;
    /**
     * Passed when the scanner is started from Sweep; onActivityResult handles only results that
     * carry this code.
     */
    private final int SCANNING_REQUEST_CODE = 200;
    /**
     * Register turns the stored money, user_status and deposit strings into a state phrase, and
     * Sweep, zhuCeAndYuyue and isZhuPay each branch on the exact text of that phrase.
     */
    JsonUtils jsonUtils = new JsonUtils();
    /**
     * Gates mapClickListener. initBikeStatus sets it to false once a bike picked on the map is
     * reserved, so a tap on empty map does not tear down the route. A marker click, a successful
     * unlock and a ride-end push set it back to true.
     */
    private Boolean mapClickable = true;
    AMap aMap;
    MapView mapView;
    private MessageReceiver mMessageReceiver;
    /**
     * Shown when walkRoute starts a search, and dismissed in the success path of
     * onWalkRouteSearched.
     */
    private CustomProgerssDialog mdialog;
    /**
     * Stays null until the first walk route is found. clickMap and onConfirm call removeFromMap on
     * it, so both expect a route to have been drawn.
     */
    RouteTool walkRouteOverlay;
    private SocketUtil socketThread;
    /**
     * Holds the bounds that contain the walk route's start and end, built in onWalkRouteSearched.
     * While a reservation has disabled map clicks, the location button moves the camera back to
     * these bounds.
     */
    private LatLngBounds endpoint;

    private Intent mPhone;
    private String url;
    /**
     * The "Search" extra. When it is non-null, init centres the map on the City and name extras
     * instead of the normal setup.
     */
    private String ident;
    private SensorManager mSensorManager;
    private boolean isNeedCheck = true;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;

    private AlertDialogFragment cancelDialogFragment;
    MapUtil mapUtil;
    TimeUtil timeUtil;
    /**
     * Created again for each successful scan in saoBikeStatus. Iflocking reads its lock result
     * after a delay.
     */
    Unlocking_Dialog lockDialog;
    /**
     * Set from the object attached to the last marker that was tapped. findLamp, initBikeStatus,
     * freeSound and onConfirm read its bike number, so each of them needs a bike marker to have
     * been tapped first.
     */
    private BikeEntity.DataBean.BikeBean bikeBean;

    private final int ROUTE_TYPE_WALK = 3;
    private WalkRouteResult mWalkRouteResult;

    private Marker clickMarker;
    /**
     * True means the next routeToMarker call adds a start marker at MarkerData. The call then
     * clears the flag, and clickMap sets it again, so at most one start marker is added per route
     * session.
     */
    private Boolean needStartMarker = true;
    /**
     * Starts at "0" until initData fills it from the home-page response. Only the Sweep check
     * passes this field; isZhuPay and zhuCeAndYuyue use the stored "deposit" preference instead.
     */
    private String mDeposit = "0";
    /**
     * Becomes "开锁成功" after lockhandler reports a successful unlock. From then on the location
     * button only recentres the map and leaves markers alone.
     */
    String kaisui = "";
    private String shou = "首页";
    /**
     * Records where the current bike came from. A marker tap sets "地图编号", which freely_but and
     * initBikeStatus require; launching the scanner sets "扫码编号", which onActivityResult requires
     * before it checks the scanned bike.
     */
    private String mapAndSao = "";
    private String BikeStatus = "";
    /**
     * URL filled asynchronously by initDataUrl. While it is still null, the about-us button does
     * nothing, because startWebview returns early on null.
     */
    private String Content_Our;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drawer_activiyt);
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive the saved state before initCreat can reach init, which calls
        // mapView.getMap.
        mapView.onCreate(savedInstanceState);
        initCreat();
    }

    /**
     * 初始化资源
     */
    private void initCreat() {
        mPhone = getIntent();
        mdialog = new CustomProgerssDialog(this, "路线规划中......", R.drawable.frame);
        markerInter.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置成竖屏
        Boolean connected = IntentUtil.isConnect(this);
        // Without a connection only the settings dialog is shown. The receiver, drawer, permission
        // check and map setup are all skipped, which is why onDestroy checks mMessageReceiver for
        // null.
        if (!connected) {
            ToastUtil.show(this, "网络无法访问，请检查网络连接！！");
            setNetwork();
        } else {
            SharedPreferencesUtils.saveString(this, "shou", "首页");
            registerMessageReceiver(); // 注册
            bindData();
            drawle();
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

            ident = getIntent().getStringExtra("Search");
            testingPower();
            // Reports result code 101 with no data to whichever activity started this one for a
            // result.
            setResult(101, null);
            // Reads back the stored "shou" value. Only "手动开锁" shows the marker panel and the
            // in-ride panel on start; any other value hides both.
            shou = SharedPreferencesUtils.getString(this, "shou", "");
            if (shou.equals("手动开锁")) {
                markerInter.setVisibility(View.VISIBLE);
                beingLayout.setVisibility(View.VISIBLE);
            } else {
                markerInter.setVisibility(View.GONE);
                beingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void isMac() {
        super.isMac();
    }

    @Override
    protected void misMac(Boolean result) {
        super.misMac(result);
        if (result) {
            initView();
        }
    }

    /**
     * 给视图绑定数据
     */
    private void initView() {
        // Status "1" and "4" show the masked phone number and the default avatar first. "3" and
        // "5" skip that step and rely on initData to set the name. Every one of these four
        // statuses then fires the three requests, and any other status leaves the drawer
        // untouched.
        if (SharedPreferencesUtils.getString(this, "user_status", "").equals("1")) {
            mLogin.setText(phoneNumber(SharedPreferencesUtils.getString(this, "phone", "")));// 设置用户名
            photo_login.setBackgroundResource(R.drawable.avatar_default_login);
            initData();
            initDataMyStatus();
            initDataUrl();
        } else if (SharedPreferencesUtils.getString(this, "user_status", "").equals("3") ||
                SharedPreferencesUtils.getString(this, "user_status", "").equals("5")) {
            initData();
            initDataMyStatus();
            initDataUrl();
        } else if (SharedPreferencesUtils.getString(this, "user_status", "").equals("4")) {
            mLogin.setText(phoneNumber(SharedPreferencesUtils.getString(this, "phone", "")));
            photo_login.setBackgroundResource(R.drawable.avatar_default_login);
            initData();
            initDataMyStatus();
            initDataUrl();
        }
    }

    /**
     * 布局
     * 正在使用的布局
     */
    private void initDataMyStatus() {
        // Asks the server for the member's current state so that a ride still in progress is shown
        // again after a restart.
        HashMap<String, String> map = new HashMap();
        map.put("memberID", SharedPreferencesUtils.getMemberID(this, "memberID", ""));
        OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/MyStatus.action", map, new OkhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                if (result != null) {
                    CodeBean bean = new Gson().fromJson(result, CodeBean.class);
                    if (bean != null) {
                        String MyStatus = bean.getData().getStatus();
                        // "Y" changes nothing here. "R" reopens the in-ride panel with the bike
                        // number that the scan flow saved under "saobikeNo". Any other value is
                        // ignored.
                        if (MyStatus.equals("Y")) {
                        } else if (MyStatus.equals("R")) {
                            String bikeNo = SharedPreferencesUtils.getString(MainActivity.this, "saobikeNo", "");
                            markerInter.setVisibility(View.VISIBLE);
                            beingLayout.setVisibility(View.VISIBLE);
                            beingBikeNo.setText(bikeNo);
                        }
                    }
                }
            }
        });
    }

    /**
     * 布局
     * 登陆成功后个人信息数据绑定
     */
    private void initData() {
        // Fetches the home-page data for the drawer header and keeps the deposit value for later
        // eligibility checks.
        HashMap<String, String> map = new HashMap();
        map.put("memberID", SharedPreferencesUtils.getMemberID(this, "memberID", ""));
        OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/HomePage.action", map, new OkhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                if (result == null) {
                    Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    HomeBean bean = new Gson().fromJson(result, HomeBean.class);
                    if (bean != null) {
                        // The Sweep branch passes this deposit to Register, and myMoney's text is
                        // later parsed as a number there, so both depend on this response having
                        // arrived.
                        mDeposit = bean.getData().getDeposit();
                        mLogin.setText(bean.getData().getName());
                        myMoney.setText(bean.getData().getMoney());
                        url = bean.getData().getUrl();
                        ImageLoaderManager.loadRoundedUrlImage((PictureUtils.getImageUrl(bean.getData().getUrl())), photo_login);
                        // Both image caches are cleared right after the load is requested, so each
                        // later call fetches the avatar again rather than reusing a cached copy.
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiskCache();
                    }
                }
            }
        });
    }


    /**
     * 处理流
     * 处理io 通过handler传递数据
     *
     * @param url
     */
    private void loadPhone(String url) {
        // Downloads an image. On success it decodes the body, applies transform, crops it round
        // and hands the Bitmap to handler, which puts it on photo_login.
        OkhttpManager.getInstance().loadImage(url, new OkhttpManager.Func3() {

            @Override
            public void onFailure(IOException e) {
                Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Response response) {
                if (response != null && response.isSuccessful()) {
                    try {
                        // Reads the whole response body into memory before decoding it.
                        byte[] data = response.body().bytes();
                        Bitmap bitmap = new PictureUtils().transform(BitmapFactory.decodeByteArray(data, 0, data.length));
                        bitmap = PhotoUtils.toRoundBitmap(bitmap);
                        // Passing the Bitmap through handler makes the ImageView update happen in
                        // handleMessage, on the handler's thread, rather than inside this
                        // callback.
                        Message message = handler.obtainMessage();
                        message.what = SUCCESS_STATUS;
                        message.obj = bitmap;
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(MainActivity.this, "网络异常");
                }

            }
        });
    }

    /**
     * Created in a field initializer, so it binds to the Looper of the thread that builds the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAIL_STATUS:
                    ToastUtil.show(MainActivity.this, "头像下载失败");
                    break;
                case SUCCESS_STATUS:
                    final Bitmap bitmap = (Bitmap) msg.obj;
                    photo_login.setImageBitmap(bitmap);
                    break;
            }
        }
    };

    /**
     * Masks characters 3 to 6 of strings longer than six characters, so "13812345678" becomes
     * "138****5678". Empty input and input of six characters or fewer return null.
     */
    private String phoneNumber(String oldData) {
        String newData = null;
        if (!TextUtils.isEmpty(oldData)) {
            if (oldData.length() > 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < oldData.length(); i++) {
                    char c = oldData.charAt(i);
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(c);
                    }
                }
                newData = sb.toString();
            }
        }
        return newData;
    }

    /**
     * drawle布局和地图的合成流程
     */
    private void drawle() {
        // Wires the toolbar to the navigation drawer and attaches click handling to the drawer
        // header's avatar and name.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A scrim of alpha 0 keeps the map behind the open drawer from being dimmed.
        drawer.setScrimColor(Color.argb(0, 0, 0, 0));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.Zxing);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The drawer's first header view holds the avatar and the login text that are looked up
        // below.
        View headView = navigationView.getHeaderView(0);
        photo_login = (ImageView) headView.findViewById(R.id.photo_login);
        mLogin = (TextView) headView.findViewById(R.id.login);
        photo_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in statuses "1", "3", "4" and "5" open the profile screen; any other
                // status, including an empty one, opens login.
                if (SharedPreferencesUtils.getString(MainActivity.this, "user_status", "").equals("1") ||
                        SharedPreferencesUtils.getString(MainActivity.this, "user_status", "").equals("3")
                        || SharedPreferencesUtils.getString(MainActivity.this, "user_status", "").equals("4") ||
                        SharedPreferencesUtils.getString(MainActivity.this, "user_status", "").equals("5")) {
                    Intent intent_photo_login = new Intent(MainActivity.this, PersonInfoActivity.class);
                    startActivity(intent_photo_login);
                } else {
                    Intent intent_photo_login = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent_photo_login);
                }
            }
        });
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a logged-in user, tapping the name does nothing; only users with another
                // status are sent to login.
                if (SharedPreferencesUtils.getString(MainActivity.this, "user_status", "").equals("1") ||
                        SharedPreferencesUtils.getString(MainActivity.this, "user_status", "").equals("3")
                        || SharedPreferencesUtils.getString(MainActivity.this, "user_status", "").equals("4") ||
                        SharedPreferencesUtils.getString(MainActivity.this, "user_status", "").equals("5")) {

                } else {
                    Intent intent_login = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent_login);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // While the drawer is open, back only closes it and the activity stays.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys that are absent read as 0 and null, since onSaveInstanceState here never writes
        // them.
        int IntTest = savedInstanceState.getInt("IntTest");
        String StrTest = savedInstanceState.getString("StrTest");
        Log.e(TAG, "onRestoreInstanceState+IntTest=" + IntTest + "+StrTest=" + StrTest);
    }

    /**
     * 初始化AMap对象
     */
    private void init(String ident) {
        // The null check makes repeated calls harmless. testingPower and
        // onRequestPermissionsResult can both reach this, but the listeners are set and the map is
        // centred once only.
        if (aMap == null) {
            aMap = mapView.getMap();
            mapUtil = new MapUtil(aMap, mapView, MyApplication.getContext());
            // 监听点击事件
            aMap.setOnMarkerClickListener(markerClickListener);
            aMap.setOnMapClickListener(mapClickListener);
            // A non-null ident comes from a search. In that case the map shows the City and name
            // extras through setPoiMap; otherwise setUpMap does the default setup, and both take
            // the location button.
            if (ident != null) {
                String City = getIntent().getStringExtra("City");
                String Name = getIntent().getStringExtra("name");
                mapUtil.setPoiMap(City, Name, dialog);
            } else {
                mapUtil.setUpMap(dialog);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag that other components can read to learn whether this screen is in front.
        isForeground = true;
        mapView.onResume();
        // All three requests run again each time the screen comes back to the front, so balance,
        // name and ride state changed elsewhere show up here.
        initData();
        initDataMyStatus();
        initDataUrl();
    }


    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        mapView.onPause();
        // Stops location updates while the screen is not visible.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 无网络启动时接收器未注册
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 停止定位
     */
    public void deactivate() {
        // The listener is dropped first so that no more fixes are delivered. The client is then
        // stopped, destroyed and nulled, so a repeat call skips the client steps.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * ButterKnife assigns these fields inside ButterKnife.bind in onCreate; until then they are
     * null.
     */
    @BindView(R.id.dialog)
    ImageView dialog;// 定位按钮

    @BindView(R.id.callla_but)
    Button calllaBut;
    // 扫码预约
    @BindView(R.id.Sweep)
    RelativeLayout Sweep;
    @BindView(R.id.Location)
    Button Location;
    // 地图标记点击结合底部
    @BindView(R.id.markerInter)
    LinearLayout markerInter;
    // 点击时候进行注册预约
    @BindView(R.id.zhuCeAndYuyue)
    Button zhuCeAndYuyue;
    // 寻车鸣笛
    @BindView(R.id.findLamp)
    TextView findLamp;
    // 自由骑行
    @BindView(R.id.freely_but)
    Button freelyBut;
    // 搜索附近自行车
    @BindView(R.id.seek)
    ImageView seek;
    @BindView(R.id.addressLayout)
    LinearLayout addressLayout;
    // 底部信息布局
    @BindView(R.id.beingLayout)
    LinearLayout beingLayout;
    // 用户余额
    @BindView(R.id.my_money)
    TextView myMoney;
    // mapView
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.qidata)
    LinearLayout qidata;
    @BindView(R.id.call_linear)
    LinearLayout callLinear;
    @BindView(R.id.tiemdata)
    TextView tiemdata;
    @BindView(R.id.data_linear)
    LinearLayout dataLinear;
    @BindView(R.id.markerAddress)
    TextView markerAddress;
    // 车辆编号
    @BindView(R.id.beingBike_No)
    TextView beingBikeNo;
    // 步行距离
    @BindView(R.id.meter)
    TextView meter;
    // 步行时间
    @BindView(R.id.minute)
    TextView minute;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.guanyu)
    TextView guanyu;
    @BindView(R.id.yuqnasd)
    TextView yuqnasd;

    @BindView(R.id.beingTime)
    TextView beingTime;
    @BindView(R.id.beingRice)
    TextView beingRice;
    @BindView(R.id.beingBean)
    TextView beingBean;
    @BindView(R.id.beingMoney)
    TextView beingMoney;


    @OnClick({R.id.Location, R.id.Sweep, R.id.dialog, R.id.zhuCeAndYuyue, R.id.freely_but, R.id.findLamp, R.id.callla_but, R.id.seek
            , R.id.guanyu})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Location:
                // Opens a bottom sheet whose two items route back into this onClick.
                Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                View inflate = LayoutInflater.from(this).inflate(R.layout.appear_activity, null);
                TextView choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
                TextView takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
                choosePhoto.setOnClickListener(this);
                takePhoto.setOnClickListener(this);
                dialog.setContentView(inflate);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.y = 20;// 设置Dialog距离底部的距离
                // 将属性设置给窗体
                dialogWindow.setAttributes(lp);
                dialog.show();
                break;
            // 点击二维码扫描
            case R.id.Sweep:
                // Each state phrase from Register sends the user to a different place: login,
                // deposit recharge, identity check, a review toast, or the scanner.
                String jiegou = jsonUtils.Register(SharedPreferencesUtils.getString(MainActivity.this, "money", ""),
                        SharedPreferencesUtils.getString(MainActivity.this, "user_status", ""), mDeposit);
                if (jiegou.equals("未登录")) {
                    Intent intent_login = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent_login);
                } else if (jiegou.equals("登录成功但是未交押金")) {
                    Intent intent_login = new Intent(MainActivity.this, RechargeActivity.class);
                    startActivity(intent_login);
                } else if (jiegou.equals("实名认证没有交押金")) {
                    Intent intent_login = new Intent(MainActivity.this, RechargeActivity.class);
                    startActivity(intent_login);
                } else if (jiegou.equals("登录成功交过押金但是没有实名认证")) {
                    Intent intent_login = new Intent(MainActivity.this, NameCertificationActivity.class);
                    startActivity(intent_login);
                } else if (jiegou.equals("外籍认证正在审核")) {
                    ToastUtil.show(this, "你的个人信息正在审核请耐心等待！");
                } else if (jiegou.equals("扣车费免费预约")) {
                    // Parses the balance shown in myMoney. Its text must be numeric; a balance of
                    // 0 or less sends the user to fare recharge instead of the scanner.
                    if (Double.valueOf(myMoney.getText().toString()) > 0) {
                        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, SCANNING_REQUEST_CODE);
                        // Marks the scan flow so that onActivityResult goes on to saoBikeStatus
                        // when the scan result returns.
                        mapAndSao = "扫码编号";
                    } else {
                        ToastUtil.show(this, "车费没钱，快去充值吧...");
                        Intent intent_login = new Intent(MainActivity.this, FareRechargeActivity.class);
                        startActivity(intent_login);
                    }
                } else if (jiegou.equals("不扣车费免费预约")) {
                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, SCANNING_REQUEST_CODE);
                    mapAndSao = "扫码编号";
                }
                break;
            case R.id.dialog:
                // For status "3" with map clicks disabled by a reservation, the button only moves
                // the camera back to the route bounds with 300 px padding and leaves the route in
                // place.
                if (SharedPreferencesUtils.getString(this, "user_status", "").equals("3")) {
                    if (!mapClickable) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(endpoint, 300));
                        return;
                    }
                }
                Boolean connected = IntentUtil.isConnect(this);
                if (!connected) {
                    ToastUtil.show(this, "网络无法访问，请检查网络连接！！");
                } else {
                    // After an unlock, the button only recentres on the current location at zoom
                    // 17 and keeps the map as it is.
                    if (kaisui.equals("开锁成功")) {
                        mapUtil.map.animateCamera(CameraUpdateFactory.newLatLngZoom(mapUtil.locationLatLng, 17));
                        return;
                    }
                    // Otherwise the map is reset: the panel collapses, all overlays are cleared,
                    // the location markers are redrawn, and the camera returns to the user at zoom
                    // 17.
                    DialogUtil.getInstance(this).collapse(this, markerInter);
                    mapUtil.map.clear();
                    mapUtil.addMarker(mapUtil.locationLatLng);
                    mapUtil.addMarker(mapUtil.locationLatLng, "ff");
                    mapUtil.map.animateCamera(CameraUpdateFactory.newLatLngZoom(mapUtil.locationLatLng, 17));
                    // Reinstalls centre tracking: moveChange runs on every camera move, and
                    // moveMarker runs on a new thread each time a move finishes.
                    aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(final CameraPosition position) {
                            mapUtil.moveChange(position);
                        }

                        @Override
                        public void onCameraChangeFinish(CameraPosition position) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mapUtil.moveMarker(position);
                                }
                            }).start();
                        }
                    });
                }
                break;
            case R.id.zhuCeAndYuyue:
                // Only a user who is not logged in gets a reaction here, which is the login
                // screen; other states do nothing.
                String gou = jsonUtils.Register(SharedPreferencesUtils.getString(MainActivity.this, "money", ""),
                        SharedPreferencesUtils.getString(MainActivity.this, "user_status", ""),
                        SharedPreferencesUtils.getString(MainActivity.this, "deposit", ""));
                if (gou.equals("未登录")) {
                    Intent intent_login = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent_login);
                }
                break;
            /*自由骑行*/
            case R.id.freely_but:
                // Free ride works only for a bike picked on the map; after a scan this button does
                // nothing.
                if (mapAndSao.equals("地图编号")) {
                    initBikeStatus();
                }
                break;
            /**
             * 寻车鸣笛
             */
            case R.id.findLamp:
                HashMap<String, String> map = new HashMap();
                // Needs bikeBean from an earlier marker tap. Any non-null response counts as
                // started, and a null response shows the failure toast.
                map.put("bikeNO", bikeBean.getBikeNO().toString());
                OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/findBeep.action", map, new OkhttpManager.Func1() {
                    @Override
                    public void onResponse(String result) {
                        if (result != null) {
                            ToastUtil.show(MainActivity.this, "启动");
                        } else {
                            ToastUtil.show(MainActivity.this, "启动异常...");
                        }
                    }
                });
                break;
            /*取消预约*/
            case R.id.callla_but:
                // The fragment is created once and reused. Its listener is this activity, and
                // onConfirm acts only when mid is 4.
                if (cancelDialogFragment == null) {
                    cancelDialogFragment = new AlertDialogFragment();
                    cancelDialogFragment.setOnconfirmMapListener(this, calllaBut);
                    cancelDialogFragment.setData("提示", "确认取消预约？");
                }
                cancelDialogFragment.show(getFragmentManager(), "4");
                break;
            /*我的行程*/
            case R.id.my_trip:
                // my_trip, my_wallet, Mesage, my_credit, my_friend, user_guide and setting are not
                // in the @OnClick list, so these cases run only for views whose click listener is
                // this activity.
                Intent intent_my_trip = new Intent(this, MyTripActivity.class);
                startActivity(intent_my_trip);
                break;
            /*我的钱包*/
            case R.id.my_wallet:
                Intent intent_my_wallet = new Intent(this, MyWalletActivity.class);
                // 传递到钱包值
                intent_my_wallet.putExtra("user_status", "3");
                startActivity(intent_my_wallet);
                break;
            /*消息*/
            case R.id.Mesage:
                Intent intent_Mesage = new Intent(this, MyMessageActivity.class);
                startActivity(intent_Mesage);
                break;
            case R.id.seek:
                Intent intent1 = new Intent(this, SearchAtivity.class);
                startActivity(intent1);
                break;
            /*车辆问题*/
            case R.id.takePhoto:
                Intent intent = new Intent(this, BikeProblemOtherActivity.class);
                startActivity(intent);
                break;
            // takePhoto opens bike-problem reporting, and choosePhoto fetches and opens the
            // contact page.
            case R.id.choosePhoto:
                initData2();
                break;
            /*信用*/
            case R.id.my_credit:
                Intent intent_my_credit = new Intent(this, CreditActivity.class);
                startActivity(intent_my_credit);
                break;
            /*朋友*/
            case R.id.my_friend:
                Intent intent_my_friend = new Intent(this, FriendsActivity.class);
                startActivity(intent_my_friend);
                break;
            /*指南*/
            case R.id.user_guide:
                Intent intent_user_guide = new Intent(this, UserGuideActivity.class);
                startActivity(intent_user_guide);
                break;
            /*设置*/
            case R.id.setting:
                Intent intent_setting = new Intent(this, SettingActivity.class);
                startActivity(intent_setting);
                break;
            /*关于我们*/
            case R.id.guanyu:
                // Uses the URL that initDataUrl cached; nothing opens until that response has
                // arrived.
                startWebview(Content_Our, "关于我们");
                break;
            default:
                break;
        }
    }

    /**
     * 查询地图上选中车辆的状态
     */
    private void initBikeStatus() {
        // Checks a bike picked on the map. Only status "O" goes on to reserve it: map clicks are
        // locked, the map is cleared, and a route to the bike is drawn.
        if (mapAndSao.equals("地图编号")) {
            HashMap<String, String> map = new HashMap();
            map.put("bikeNo", bikeBean.getBikeNO().toString());
            OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/BikeStatus.action", map, new OkhttpManager.Func1() {
                @Override
                public void onResponse(String result) {
                    if (result != null) {
                        CodeBean bean = new Gson().fromJson(result, CodeBean.class);
                        if (bean != null) {
                            BikeStatus = bean.getData().getStatus();
                            // "R", "Y", "P" and "N" each show their own toast. Any other status is
                            // ignored silently, and a null response shows the timeout toast.
                            if (BikeStatus.equals("O")) {
                                mapClickable = false;
                                aMap.clear();
                                mapUtil.addMarker(mapUtil.locationLatLng);
                                routeToMarker(mmarker);
                                // addressName must already hold at least two characters. It comes
                                // from the reverse geocode that the earlier route callback
                                // started; the first two characters go to TimeUtil.
                                timeUtil = new TimeUtil(MainActivity.this, markerInter, addressName.substring(0, 2), mapUtil);
                                freeSound(timeUtil);
                            } else if (BikeStatus.equals("R")) {
                                ToastUtil.show(MainActivity.this, "该车正在使用中,请寻找附近其它车辆！");
                            } else if (BikeStatus.equals("Y")) {
                                ToastUtil.show(MainActivity.this, "该车已被预约,请寻找附近其它车辆！");
                            } else if (BikeStatus.equals("P") || BikeStatus.equals("N")) {
                                ToastUtil.show(MainActivity.this, "该车得带维修,请寻找附近其它车辆！");
                            }
                        }
                    } else {
                        ToastUtil.show(MainActivity.this, "请求超时，请重试...");
                    }
                }
            });
        }
    }

    /**
     * 扫码状态
     * 扫码 编号管理
     *
     * @param saobike_No
     */
    public void saoBikeStatus(final String saobike_No) {
        // Checks a scanned bike number. Status "O" hides the selection parts of the panel, opens
        // the unlock dialog with the current location and address, and starts the delayed unlock
        // poll.
        HashMap<String, String> map = new HashMap<>();
        map.put("bikeNo", saobike_No);
        OkhttpManager.getInstance().postAsyncPostRequest("http://www.app-server.example/BikeStatus.action", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show(MainActivity.this, "请求超时，请重试...");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parses the JSON straight from the response body's character stream.
                CodeBean bean = new Gson().fromJson(response.body().charStream(), CodeBean.class);
                if (bean != null) {
                    BikeStatus = bean.getData().getStatus();
                    if (BikeStatus.equals("O")) {
                        zhuCeAndYuyue.setVisibility(View.GONE);
                        addressLayout.setVisibility(View.GONE);
                        qidata.setVisibility(View.GONE);
                        freelyBut.setVisibility(View.GONE);
                        dataLinear.setVisibility(View.GONE);
                        callLinear.setVisibility(View.GONE);
                        beingBikeNo.setText(saobike_No);

                        lockDialog = new Unlocking_Dialog(MainActivity.this);
                        lockDialog.SaoLocking(saobike_No, markerInter, beingLayout, mapUtil.locationLatLng, address);
                        // Disabling outside-touch cancel keeps the dialog open while the unlock
                        // result is pending.
                        lockDialog.setCanceledOnTouchOutside(false);                         //点击空白处是否会消失
                        lockDialog.show();
                        // Starts the poll that reads lockDialog's result after a delay.
                        Iflocking();
                    } else if (BikeStatus.equals("R")) {
                        ToastUtil.show(MainActivity.this, "该车正在使用中,请寻找附近其它车辆！");
                    } else if (BikeStatus.equals("Y")) {
                        ToastUtil.show(MainActivity.this, "该车已被预约,请寻找附近其它车辆！");
                    } else if (BikeStatus.equals("P") || BikeStatus.equals("N")) {
                        ToastUtil.show(MainActivity.this, "该车得带维修,请寻找附近其它车辆！");
                    }
                }
            }
        });
    }

    /**
     * 联系我们
     */
    private void initData2() {
        // Fetches the "connect_us" page URL and opens it at once in the in-app web view under the
        // contact title.
        HashMap<String, String> map = new HashMap();
        map.put("str", "connect_us");
        OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/findH5.action", map, new OkhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                if (result != null) {
                    WebViewBean bean = new Gson().fromJson(result, WebViewBean.class);
                    if (bean != null) {
                        startWebview(bean.getData().getUrl(), "联系我们");
                    }
                }
            }
        });
    }

    private void startWebview(String url, String title) {
        // A null URL, for example before initDataUrl has answered, opens nothing.
        if (url == null) {
            return;
        }
        try {
            // parseUri turns the URL into an Intent; setClass then redirects that Intent to
            // WebViewActivity, with the title as an extra.
            Intent intent = Intent.parseUri(url, 0);
            intent.setClass(MainActivity.this, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the same "connect_us" request as initData2, but only caches the URL for the about-us
     * button.
     */
    private void initDataUrl() {
        HashMap<String, String> map = new HashMap();
        map.put("str", "connect_us");
        OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/findH5.action", map, new OkhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                if (result != null) {
                    WebViewBean bean = new Gson().fromJson(result, WebViewBean.class);
                    if (bean != null) {
                        Content_Our = bean.getData().getUrl();
                    }
                }
            }
        });
    }

    /**
     * 自由骑行
     */
    private void freeSound(final TimeUtil timeUtil) {
        // Switches the panel to the reserved layout, asks the server to reserve the bike for 900
        // seconds, and starts the countdown from the time that is left.
        zhuCeAndYuyue.setVisibility(View.GONE);
        freelyBut.setVisibility(View.GONE);
        qidata.setVisibility(View.GONE);
        dataLinear.setVisibility(View.VISIBLE);
        callLinear.setVisibility(View.VISIBLE);

        final int second = 900;
        HashMap<String, String> map = new HashMap<>();
        map.put("memberID", SharedPreferencesUtils.getMemberID(MainActivity.this, "memberID", ""));
        map.put("bikeNo", bikeBean.getBikeNO().toString());
        map.put("second", String.valueOf(second));
        OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/Appointment.action", map, new OkhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                if (result != null) {
                    TimeEntity timeEntity = new Gson().fromJson(result, TimeEntity.class);
                    // Status "Y" means the reservation is active. The countdown starts from 900
                    // minus the difference between newtime and time, so a difference of 120 starts
                    // it at 780 seconds.
                    if (timeEntity.getData().getStatus().equals("Y")) {
                        Long newTime = Long.valueOf(timeEntity.getData().getNewtime().toString());
                        Long time = Long.valueOf(timeEntity.getData().getTime());
                        int remaining = second - (int) (newTime - time);
                        timeUtil.startTime(tiemdata, TimeUtil.secToTime(remaining));
                    } else {
                        ToastUtil.show(MainActivity.this, "倒计时完毕");
                    }
                } else {
                    ToastUtil.show(MainActivity.this, "网络异常!!");
                }
            }
        });
    }

    // 是否退出程序
    long firstTime = 0;

    /**
     * 重写返回事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 判断是否是 返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exits only when back is released again within 1000 ms. A first release at 5000 ms is
            // more than 1000 past firstTime 0, so it shows the toast and stores 5000; a second at
            // 5600 is 600 apart and exits.
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 1000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序...", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                onBackPressed();
                // Sends a broadcast whose action is this exact literal string, finishes the
                // activity, then ends the process.
                Intent intent = new Intent();
                intent.setAction("GlobalVarable.EXIT_ACTION");
                sendBroadcast(intent);
                MainActivity.super.finish();
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        /**
         * 点击附近聚合点是触发的事件<br/>
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Tapping a bike marker records it as the map-picked bike, saves its coordinates and
            // hands it to isZhuPay for the state check.
            marker.setInfoWindowEnable(false);
            mapAndSao = "地图编号";
            mmarker = marker;
            // Bike markers must carry a BikeBean as their object, because the cast needs it.
            bikeBean = (BikeEntity.DataBean.BikeBean) mmarker.getObject();
            SharedPreferencesUtils.saveString(MainActivity.this, "latitu", bikeBean.getLat().toString());
            SharedPreferencesUtils.saveString(MainActivity.this, "longit", bikeBean.getLng().toString());
            mapClickable = true;
            isZhuPay(marker);
            // Returning false leaves the map's own marker-click handling in place after this code
            // runs.
            return false;
        }

    };
    /**
     * The last tapped bike marker; initBikeStatus routes to it after the reservation check.
     */
    private Marker mmarker;

    /**
     * 规划到所选车辆的步行路线
     *
     * @param marker
     */

    private void routeToMarker(final Marker marker) {
        // Draws the walk route from the centre point MarkerData to the chosen bike and hides the
        // location marker while the route is shown.
        marker.setInfoWindowEnable(false);
        if (needStartMarker) {
            needStartMarker = false;
            mapUtil.addStartMarker(new LatLng(mapUtil.MarkerData.latitude, mapUtil.MarkerData.longitude));
        }
        clickMarker = marker;
        mapUtil.locationMarker.setVisible(false);
        // Empty camera callbacks replace centre tracking, so panning to look at the route does not
        // move the centre marker.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
        LatLng addreLatlng = marker.getPosition();
        mendpoint = new LatLonPoint(addreLatlng.latitude, addreLatlng.longitude);
        startpoint = new LatLonPoint(mapUtil.MarkerData.latitude, mapUtil.MarkerData.longitude);
        // Stores the route's start coordinates under "latitude" and "longitude", separate from the
        // bike's own "latitu" and "longit".
        SharedPreferencesUtils.saveString(MainActivity.this, "latitude", String.valueOf(mapUtil.MarkerData.latitude));
        SharedPreferencesUtils.saveString(MainActivity.this, "longitude", String.valueOf(mapUtil.MarkerData.longitude));
        walkRoute(startpoint, mendpoint);
    }


    /**
     * Starts an asynchronous walk search; its result arrives in routeSearchListener. A null start
     * or end returns before the progress dialog is shown.
     */
    private void walkRoute(LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        if (mStartPoint == null) {
            return;
        }
        if (mEndPoint == null) {
            return;
        }
        mdialog.show();
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
        routeSearch.calculateWalkRouteAsyn(query);
        // The old overlay is removed while the new search is running, so only the new route
        // appears when the callback draws it.
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
    }

    LatLonPoint mendpoint;
    LatLonPoint startpoint;

    RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            // Error code 1000 is the only one treated as success. Any other code is passed to
            // showerror, and an empty path list shows the no-data toast.
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        mWalkRouteResult = result;
                        // Only the first path returned is drawn and measured.
                        final WalkPath walkPath = mWalkRouteResult.getPaths()
                                .get(0);
                        LatLng start = new LatLng(startpoint.getLatitude(), startpoint.getLongitude());
                        LatLng end = new LatLng(mendpoint.getLatitude(), mendpoint.getLongitude());
                        walkRouteOverlay = new RouteTool(
                                MainActivity.this, aMap, walkPath,
                                mWalkRouteResult.getStartPos(),
                                mWalkRouteResult.getTargetPos());
                        walkRouteOverlay.zoomToSpan();
                        walkRouteOverlay.addToMap();
                        walkRouteOverlay.setNodeIconVisibility(false);
                        // Builds bounds from the two query points and animates to them with 300 px
                        // padding over 1000 ms. The location button reuses these bounds while map
                        // clicks are locked.
                        endpoint = new LatLngBounds.Builder().include(start).include(end).build();
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(endpoint, 300, 0, 0), 1000, null);

                        // Reverse geocodes the tapped bike so that markerAddress and addressName
                        // are filled.
                        getAddress(new LatLonPoint(clickMarker.getPosition().latitude, clickMarker.getPosition().longitude));
                        // Duration and distance come from the same first path, so the panel shows
                        // figures that match the drawn route.
                        walkTime = mapUtil.getFriendlyTime((int) walkPath.getDuration());
                        minute.setText(walkTime);
                        meter.setText(String.valueOf(walkPath.getDistance()));
                        mdialog.dismiss();
                    } else {
                        ToastUtil.show(MainActivity.this, "对不起，没有搜索到相关数据！");
                    }
                } else {
                    ToastUtil.show(MainActivity.this, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.showerror(MainActivity.this, errorCode);
            }
        }
    };


    private String walkTime;
    private String address;

    /**
     * Starts a reverse geocode within 200 m of the point and returns addressName at once. That
     * value is whatever the previous search left; the new address arrives later in
     * geocodeSearchListener.
     */
    private String getAddress(LatLonPoint addreLatlng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(geocodeSearchListener);
        RegeocodeQuery query = new RegeocodeQuery(addreLatlng, 200,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        return addressName;
    }

    private String addressName;
    /**
     * Code 1000 with a formatted address updates addressName and the panel label. A missing
     * address shows the no-data toast, and any other code goes to showerror.
     */
    GeocodeSearch.OnGeocodeSearchListener geocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    addressName = result.getRegeocodeAddress().getFormatAddress();
                    markerAddress.setText(addressName);
                } else {
                    ToastUtil.show(MainActivity.this, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.showerror(MainActivity.this, rCode);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }

    };


    /**
     * AMap地图中点击事件回调
     */
    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        // Taps on the map are ignored while a reservation has cleared mapClickable.
        @Override
        public void onMapClick(LatLng latLng) {
            if (mapClickable) {
                clickMap();
            }
        }
    };

    /**
     * 点击地图空白处是触发的事件<br/>
     */

    private void clickMap() {
        // Acts only while the marker panel is visible. It removes the centre marker and the route,
        // shows the location marker again, recentres at zoom 17, restores centre tracking, and
        // resets needStartMarker for the next route.
        int visibility = markerInter.getVisibility();
        if (visibility == View.VISIBLE) {
            needStartMarker = true;
            mapUtil.aMarker.setVisible(false);
            mapUtil.aMarker.remove();
            // walkRouteOverlay must exist here, which holds once a route has been drawn for the
            // open panel.
            walkRouteOverlay.removeFromMap();
            mapUtil.locationMarker.setVisible(true);
            mapUtil.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mapUtil.MarkerData.latitude
                    , mapUtil.MarkerData.longitude), 17));
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(final CameraPosition position) {
                    mapUtil.moveChange(position);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition position) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mapUtil.moveMarker(position);
                        }
                    }).start();
                }
            });
            DialogUtil.getInstance(this).collapse(this, markerInter);
        }
    }

    /**
     * 设置网络
     */
    private void setNetwork() {
        // Asks the user to open network settings. Cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建构建器
        builder.setTitle("网络提示信息");// 设置消息对话框标题
        builder.setMessage("网络不可用，如果继续，请先设置网络！");// 设置对话框内容
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() // 添加积极按钮
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // Above SDK 10 the Wi-Fi settings action is used; older versions target the
                // wireless settings component directly.
                if (Build.VERSION.SDK_INT > 10) { // 3.0以上打开WiFi设置界面
                    intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() // 添加消极按钮
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();// 创建对话框
        builder.show();// 显示对话框
    }

    /**
     * 充值和预约
     *
     * @param marker
     */
    private void isZhuPay(Marker marker) {
        // Even a user who is not logged in gets the route and the panel, but with the
        // register/reserve button instead of free ride. Both reservable states show the free-ride
        // button, and the other states open recharge or identity screens or show a toast.
        String result = jsonUtils.Register(SharedPreferencesUtils.getString(MainActivity.this, "money", ""),
                SharedPreferencesUtils.getString(MainActivity.this, "user_status", ""),
                SharedPreferencesUtils.getString(MainActivity.this, "deposit", ""));
        if (result.equals("未登录")) {
            routeToMarker(marker);
            DialogUtil.getInstance(this).showExpand(this, markerInter);
            addressLayout.setVisibility(View.VISIBLE);
            beingLayout.setVisibility(View.GONE);
            zhuCeAndYuyue.setVisibility(View.VISIBLE);
            qidata.setVisibility(View.VISIBLE);
            freelyBut.setVisibility(View.GONE);
            dataLinear.setVisibility(View.GONE);
            callLinear.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
        } else if (result.equals("登录成功但是未交押金")) {
            Intent intent_login = new Intent(MainActivity.this, RechargeActivity.class);
            startActivity(intent_login);
        } else if (result.equals("实名认证没有交押金")) {
            Intent intent_login = new Intent(MainActivity.this, RechargeActivity.class);
            startActivity(intent_login);
        } else if (result.equals("登录成功交过押金但是没有实名认证")) {
            Intent intent_login = new Intent(MainActivity.this, NameCertificationActivity.class);
            startActivity(intent_login);
        } else if (result.equals("外籍认证正在审核")) {
            ToastUtil.show(this, "你的个人信息正在审核请耐心等待！");
        } else if (result.equals("扣车费免费预约") || result.equals("不扣车费免费预约")) {
            // For reservable users, the route is drawn before the panel expands with the free-ride
            // button.
            routeToMarker(marker);
            addressLayout.setVisibility(View.VISIBLE);
            markerInter.setVisibility(View.VISIBLE);
            DialogUtil.getInstance(this).showExpand(this, markerInter);
            zhuCeAndYuyue.setVisibility(View.GONE);
            beingLayout.setVisibility(View.GONE);
            dataLinear.setVisibility(View.GONE);
            callLinear.setVisibility(View.GONE);
            qidata.setVisibility(View.VISIBLE);
            freelyBut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * startActivity被上面的activity执行后就会回调！
     * <p>
     * RESULT_OK是ok
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only successful scanner results. A null result or a scan shorter than 53
        // characters throws inside the try and ends in the no-such-bike toast.
        switch (requestCode) {
            case SCANNING_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    Log.e("ressdf", result);
                    try {
                        // Takes the ten characters at positions 43 to 52 as the bike number and
                        // saves it under "saobikeNo" for initDataMyStatus.
                        String saobike_No = result.substring(43, 53);
                        SharedPreferencesUtils.saveString(this, "saobikeNo", saobike_No);
                        // Checks the bike only when the scanner was opened through Sweep.
                        if (mapAndSao.equals("扫码编号")) {
                            saoBikeStatus(saobike_No);
                        }
                    } catch (Exception e) {
                        ToastUtil.show(this, "没有此车，请换二维码再扫...");
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Waits 4 s on a worker thread, then reads lockDialog's result and posts a code to lockhandler
     * so the views are updated outside this worker thread.
     */
    private void Iflocking() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4000);
                    LockEntity lock = lockDialog.lockReturnObject();
                    // A null result or an unrecognised status posts nothing, and the screen stays
                    // as it is.
                    if (lock != null) {
                        if (lock.getData().getStatus().equals("SUCCESS")) {
                            lockhandler.sendEmptyMessage(0);
                        } else if (lock.getData().getStatus().equals("using")) {
                            lockhandler.sendEmptyMessage(1);
                        } else if (lock.getData().getStatus().equals("appointment")) {
                            lockhandler.sendEmptyMessage(2);
                        } else if (lock.getData().getStatus().equals("sleeping")) {
                            lockhandler.sendEmptyMessage(3);
                        } else if (lock.getData().getStatus().equals("ERROR")) {
                            lockhandler.sendEmptyMessage(4);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Codes match the poll: 0 SUCCESS, 1 using, 2 appointment, 3 sleeping, 4 ERROR. Only 0 changes
     * the map; the rest only show toasts.
     */
    private Handler lockhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // After an unlock, the map is cleared down to the location marker and the
                    // camera callbacks are emptied, so panning no longer moves a centre marker.
                    mapClickable = true;
                    ToastUtil.show(MainActivity.this, "开锁成功...");
                    aMap.clear();
                    mapUtil.addMarker(mapUtil.locationLatLng);
                    aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(final CameraPosition position) {
                        }

                        /**
                         * 改变后的地图回到不动时的点的中心的回调
                         */
                        @Override
                        public void onCameraChangeFinish(CameraPosition position) {

                        }
                    });
                    // Marks the unlock for the location button and hides the scan and search
                    // buttons until a ride-end push shows them again.
                    kaisui = "开锁成功";
                    Sweep.setVisibility(View.GONE);
                    seek.setVisibility(View.GONE);
                    break;
                case 1:
                    ToastUtil.show(MainActivity.this, "小红车正在使用中...");
                    break;
                case 2:
                    ToastUtil.show(MainActivity.this, "预约中...");
                    break;
                case 3:
                    ToastUtil.show(MainActivity.this, "休眠中...");
                    break;
                case 4:
                    ToastUtil.show(MainActivity.this, "开锁失败...");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void invokeCity(String city, String address) {
        // Keeps the latest address so that saoBikeStatus can pass it to the unlock dialog.
        this.address = address;
        super.invokeCity(city, address);
    }

    /**
     * 取消预约
     */
    @Override
    public void onConfirm(boolean confirmed, int mid) {
        // Acts only on a confirmed dialog with mid 4 and sends the cancel request for the bike in
        // bikeBean.
        if (confirmed && mid == 4) {
            HashMap<String, String> map = new HashMap<>();
            map.put("memberID", SharedPreferencesUtils.getMemberID(this, "memberID", ""));
            map.put("bikeNo", bikeBean.getBikeNO().toString());
            OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/CancelBooking.action", map, new OkhttpManager.Func1() {
                @Override
                public void onResponse(String result) {
                    if (result != null) {
                        TimeYUEntity timeEntity = new Gson().fromJson(result, TimeYUEntity.class);
                        if (timeEntity.getData().getStatus().equals("O")) {
                            walkRouteOverlay.removeFromMap();
                            DialogUtil.getInstance(MainActivity.this).collapse(MainActivity.this, markerInter);
                            // timeUtil comes from initBikeStatus, so this path expects a
                            // reservation made through free ride.
                            timeUtil.closeThread(3);
                            // Status "O" means cancelled. The route and panel go away, the
                            // countdown stops, and addMap restores the nearby-bike view.
                            addMap(addressName.substring(0, 2));
                        }
                    } else {
                        ToastUtil.show(MainActivity.this, "网络异常!!");
                    }
                }
            });
        }
    }

    /**
     * sta is only logged. The method recentres on MarkerData, adds the centre marker, runs
     * rimSearch, and reinstalls the camera callbacks that track the centre.
     */
    private void addMap(String sta) {
        Log.e(TAG, sta);
        mapUtil.map.animateCamera(CameraUpdateFactory.newLatLngZoom(mapUtil.MarkerData, 17));
        mapUtil.addMarker(mapUtil.MarkerData, "ff");
        mapUtil.rimSearch();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(final CameraPosition position) {
                mapUtil.moveChange(position);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mapUtil.moveMarker(position);
                    }
                }).start();
            }
        });
    }

    @Override
    public void onCancel(boolean cancel, int mid) {

    }

    /**
     * From SDK 23 on, denied permissions are requested with code 100; when none are denied, or on
     * older versions, the map is set up at once.
     */
    private void testingPower() {
        //小于23直接初始化即可
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> needRequestPermissonList = PhotoUtils.PermissionUtils.getInstance(this).getDeniedPermissions();
            if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
                // init runs later from onRequestPermissionsResult, once the user has answered.
                ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), 100);
            } else {
                init(ident);
            }
        } else {
            init(ident);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // init runs in both branches, so the map is set up whatever the answer. The failure toast
        // and tips dialog appear only when verifyPermissions returns true.
        if (100 == requestCode) {
            if (!PhotoUtils.PermissionUtils.getInstance(this).verifyPermissions(grantResults)) {
                init(ident);
            } else {
                ToastUtil.show(this, "授权失败了!!!!");
                showTipsDialog();
                init(ident);
            }
        }
    }

    /**
     * Cancel closes this screen; confirm opens this app's system settings page.
     */
    protected void showTipsDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("当前应用缺少" + getDialogTipsPart() + "权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                }).show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The "package:" URI selects this app's own details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Supplies the permission word in the tips message; subclasses may override it.
     */
    protected String getDialogTipsPart() {
        return "必要";
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "start onStart~~~");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "start onRestart~~~");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Forwards resume to the MapView a second time after onResume.
        mapView.onResume();
    }

    /**
     * 极光推送
     * for receive customer msg from jpush server
     */
    public void registerMessageReceiver() {
        // Registered at runtime with the highest priority for MESSAGE_RECEIVED_ACTION, and
        // unregistered in onDestroy.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);  // 优先级
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Set by onResume and onPause.
     */
    public static boolean isForeground = false;

    /**
     * Passes the push's message text to setCustomMsg when the action matches; the text built from
     * extras is not used further.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra(KEY_MESSAGE);
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(message);
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                setCustomMsg(message);
            }
        }
    }

    // 自定义消息
    private void setCustomMsg(String msg) {
        // The push text must be DistanceEntity JSON. Cmd "normal" updates the live ride time,
        // distance, calories and fare; any other cmd ends the ride.
        if (msg != null) {
            Log.e("msg", msg);
            DistanceEntity distanceEntity = new Gson().fromJson(msg, DistanceEntity.class);
            if (distanceEntity.getData().getCmd().equals("normal")) {
                // The time value is trimmed and must parse as an integer before it is shown.
                int time = Integer.valueOf((distanceEntity.getData().getTime().toString()).trim());
                beingTime.setText(String.valueOf(time));
                beingRice.setText(distanceEntity.getData().getKm());
                beingBean.setText(distanceEntity.getData().getCalorie());
                beingMoney.setText((distanceEntity.getData().getMoney().toString().trim()));
            } else {
                // Ending the ride unlocks map clicks, shows the scan and search buttons again, and
                // opens the summary screen with the raw message as "closeData".
                mapClickable = true;
                Intent intent = new Intent(MainActivity.this, RideOverActivity.class);
                Sweep.setVisibility(View.VISIBLE);
                seek.setVisibility(View.VISIBLE);
                intent.putExtra("closeData", msg);
                startActivity(intent);
            }
        }
    }
}
