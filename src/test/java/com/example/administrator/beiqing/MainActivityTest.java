/*
 * Robolectric scenarios for the main map screen, driven through ServerTest's helpers. Each test
 * either signs a member in with chosen fields or stays a guest, starts MainActivity, performs taps
 * or injected callbacks, and then checks toasts, view states, countdown text and the next started
 * activity. The static helpers are shared steps: tapBike selects the first bike marker and waits
 * for its walking details, and scan feeds a generated QR frame through CaptureActivity and hands
 * back the result. The reservation and scanning tests reuse the member states that
 * scanButtonFollowsTheMembersState walks through.
 */
package com.example.administrator.beiqing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.administrator.beiqing.Activity.*;
import com.example.stub.Start;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zxing.activity.CaptureActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {
    /**
     * This is the bike number the tests treat as free to reserve or unlock; bikes numbered
     * 0100000003 to 0100000005 are refused instead.
     */
    static final String FREE = "0100000001";

    /** The user taps the first bike on the map; its route, time and address come. */
    static Marker tapBike(final MainActivity main) throws Exception {
        // The listener is invoked directly rather than through a touch, and the wait on the
        // address text is what signals that the asynchronous route lookup has finished.
        Marker bike = Start.bikes(main.mapView).get(0);
        main.markerClickListener.onMarkerClick(bike);
        Start.until(() -> main.markerAddress.getText().length() > 0);
        return bike;
    }

    /** A verified member with a deposit reserves the tapped bike. */
    MainActivity reserve() throws Exception {
        // Status 3 with deposit 199 is the member state in which the reserve button is shown; the
        // wait for "15:00" confirms that the reservation countdown has started.
        login("user_status", "3", "deposit", "199");
        final MainActivity main = main(NAME);
        tapBike(main);
        main.freelyBut.performClick();
        Start.until(() -> "15:00".equals(main.tiemdata.getText().toString()));
        return main;
    }

    @Test
    public void offlineAsksToSetUpTheNetwork() throws Exception {
        offline();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the start-up connectivity check fails, which produces the toast
        // and a dialog whose positive button opens the Wi-Fi settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Start.start(new Intent(app, MainActivity.class));
        toast("网络异常");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Start.next(main).getAction());
    }

    @Test
    public void grantedPermissionsLocateTheMapWithNearbyBikes() throws Exception {
        MainActivity main = main("");
        // The stored location and the camera target both equal Start.LAT and Start.LNG to within
        // 1e-9, and two nearby bikes are drawn.
        assertEquals(Start.LAT, main.mapUtil.locationLatLng.latitude, 1e-9);
        assertEquals(Start.LNG, main.aMap.getCameraPosition().target.longitude, 1e-9);
        assertEquals(2, Start.bikes(main.mapView).size());
        assertNotNull(main.findViewById(R.id.toolbar));
    }

    @Test
    public void refusedPermissionsLeadToTheAppSettings() throws Exception {
        MainActivity main = Start.start(new Intent(app, MainActivity.class));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED and is filled in for every requested permission;
        // the result is then delivered with request code 100.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, -1);
        // Earlier started activities are cleared, so Start.next returns the settings intent opened
        // by the dialog.
        shadowOf(main).clearNextStartedActivities();
        main.onRequestPermissionsResult(100, request.requestedPermissions, refused);
        toast("授权失败了!!!!");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = Start.next(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The intent's data is the package URI, which opens this app's details page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /**
     * Native graphics mode is needed so that drawing the view produces real pixels that can be
     * read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeDataFillTheDrawerAndTheRide() throws Exception {
        // An 8×8 solid red PNG becomes the member's avatar on the fake server, so any red pixel on
        // screen can only come from it.
        Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.avatar(PHONE, png.toByteArray());
        // Setting "ride" to FREE makes the member appear mid-ride, which is why beingLayout is
        // expected to become visible further down.
        login("user_status", "3", "money", "8.5", "ride", FREE);
        final MainActivity main = main(NAME);
        assertEquals("8.5", main.myMoney.getText().toString());
        // the avatar, rounded, in the middle of photo_login
        final View photo = view(main, R.id.photo_login);
        final Bitmap shown = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        // The image loads asynchronously, so the view is redrawn until its centre pixel turns red.
        Start.until(() -> {
            photo.draw(new Canvas(shown));
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.RED;
        });
        // The corner staying non-red shows that the avatar is clipped to a rounded shape instead
        // of filling the square.
        assertNotEquals(Color.RED, shown.getPixel(0, 0));
        Start.until(() -> main.beingLayout.getVisibility() == View.VISIBLE);
        main.guanyu.performClick();
        Intent about = Start.next(main);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://www.app-server.example/h5/connect_us.html", about.getDataString());
    }

    @Test
    public void thisDeviceShowsTheMaskedPhone() throws Exception {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // The watcher is added after create but before start, so every text set on the login view
        // during start-up is recorded, not only the final one.
        final List<String> shown = new ArrayList<>();
        ((TextView) view(controller.get(), R.id.login)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        controller.start().postCreate(null).resume().visible();
        Start.grant(controller.get());
        // The masked phone, 138****5678, must appear among the recorded texts.
        Start.until(() -> shown.contains("138****5678"));
    }

    @Test
    public void phoneMask() throws Exception {
        // phoneNumber is private and is reached by reflection; the activity is only constructed,
        // not created, because the method needs no lifecycle.
        Method mask = MainActivity.class.getDeclaredMethod("phoneNumber", String.class);
        mask.setAccessible(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // In these cases eleven digits keep the first three and last four around ****; "1234567"
        // keeps "123" with nothing after the masked part; six characters or fewer, empty text and
        // null all give null.
        String[][] cases = {{"13812345678", "138****5678"}, {"1234567", "123****"}, {"123456", null}, {"", null}, {null, null}};
        for (String[] c : cases) {
            assertEquals(c[1], mask.invoke(main, c[0]));
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainActivity main = main("");
        // ids and screens are parallel arrays, and a click on ids[i] must start screens[i]; for a
        // guest, both the avatar and the login entry lead to LoginActivity.
        int[] ids = {R.id.photo_login, R.id.login, R.id.my_trip, R.id.my_wallet, R.id.Mesage, R.id.my_credit,
                R.id.my_friend, R.id.user_guide, R.id.setting, R.id.guanyu};
        Class<?>[] screens = {LoginActivity.class, LoginActivity.class, MyTripActivity.class, MyWalletActivity.class,
                MyMessageActivity.class, CreditActivity.class, FriendsActivity.class, UserGuideActivity.class,
                SettingActivity.class, WebViewActivity.class};
        for (int i = 0; i < ids.length; i++) {
            view(main, ids[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (ids[i] == R.id.my_wallet) {
                // The wallet screen receives the member's status, which is expected to be "3"
                // here.
                assertEquals("3", next.getStringExtra("user_status"));
            }
        }
    }

    @Test
    public void aboutUsWithoutItsUrlOpensNothing() throws Exception {
        // While offline, the about-us address is never fetched, so the about entry has nothing to
        // open.
        offline();
        MainActivity main = Start.start(new Intent(app, MainActivity.class));
        Start.grant(main);
        settle();
        main.guanyu.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void signedInAvatarOpensPersonInfo() throws Exception {
        login();
        assertOpens(PersonInfoActivity.class, main(NAME), R.id.photo_login);
    }

    @Test
    public void scanButtonFollowsTheMembersState() throws Exception {
        // The scan button climbs a ladder of member states: a guest goes to login, a signed-in
        // member without a deposit to recharge, deposit 199 to name certification, status 3 with
        // no fare to fare recharge plus a toast, and money 5 to the scanner.
        assertOpens(LoginActivity.class, main(""), R.id.Sweep);
        login();
        assertOpens(RechargeActivity.class, main(NAME), R.id.Sweep);
        server.member(PHONE, "deposit", "199");
        assertOpens(NameCertificationActivity.class, main(NAME), R.id.Sweep);
        login("user_status", "3");
        assertOpens(FareRechargeActivity.class, main(NAME), R.id.Sweep);
        assertEquals("车费没钱，快去充值吧...", ShadowToast.getTextOfLatestToast());
        server.member(PHONE, "money", "5");
        assertOpens(CaptureActivity.class, main(NAME), R.id.Sweep);
    }

    /** The scanner reads a QR code from a camera frame and hands its text back to MainActivity. */
    static void scan(MainActivity main, Intent scanner, String code) throws Exception {
        CaptureActivity capture = Start.start(scanner);
        // The private camera field is read so that the test can ask it for the preview size and
        // push a frame into its callback.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is a square whose side equals the preview height, so it fits in the left
        // part of the frame.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.height, size.height);
        // An NV21 frame holds width×height luminance bytes followed by half as many chroma bytes;
        // for example, 640×480 gives 307200 + 153600 = 460800. Only the luminance part is filled
        // here, and the chroma bytes stay zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become 0, while light modules and columns beyond the code become
                // 255, which the cast stores as -1.
                frame[y * size.width + x] = (byte) (x < qr.getWidth() && qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        // The scanner's result code and intent are delivered to MainActivity as if the scanner had
        // returned to it.
        shadowOf(main).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    static String code(String bikeNo) {
        // the bike number stands at 43-53
        return "http://www.app-server.example/bike?no=00000" + bikeNo + "0000000";
    }

    MainActivity scanner() throws Exception {
        // Status 3, deposit 199 and money 5 form the state in which the scan button opens
        // CaptureActivity.
        login("user_status", "3", "deposit", "199", "money", "5");
        return main(NAME);
    }

    @Test
    public void scannedFreeBikeUnlocks() throws Exception {
        final MainActivity main = scanner();
        main.Sweep.performClick();
        scan(main, shadowOf(main).getNextStartedActivity(), code(FREE));
        toast("开锁成功...");
        // After unlocking, the ride panel shows the bike number while the scan and seek buttons
        // are hidden.
        assertEquals(FREE, main.beingBikeNo.getText().toString());
        assertEquals(View.VISIBLE, main.beingLayout.getVisibility());
        assertEquals(View.GONE, main.Sweep.getVisibility());
        assertEquals(View.GONE, main.seek.getVisibility());
    }

    @Test
    public void scannedBusyBikesAndShortCodes() throws Exception {
        MainActivity main = scanner();
        main.Sweep.performClick();
        // One scanner intent is reused for every scan, and each run starts a new CaptureActivity
        // from it.
        Intent scanner = shadowOf(main).getNextStartedActivity();
        String[][] cases = {{"0100000003", "该车正在使用中,请寻找附近其它车辆！"}, {"0100000004", "该车已被预约,请寻找附近其它车辆！"},
                {"0100000005", "该车得带维修,请寻找附近其它车辆！"}};
        for (String[] c : cases) {
            scan(main, scanner, code(c[0]));
            toast(c[1]);
        }
        // A bare bike number lacks the URL prefix that puts the number at its expected position,
        // and the expected answer is the no-such-bike toast.
        scan(main, scanner, "0100000001");
        toast("没有此车，请换二维码再扫...");
    }

    @Test
    public void unlockAnswersGiveTheirToasts() throws Exception {
        MainActivity main = main("");
        // Iflocking is private and is invoked by reflection after SaoLocking has been given each
        // bike number, with a new Unlocking_Dialog made for every case.
        Method iflocking = MainActivity.class.getDeclaredMethod("Iflocking");
        iflocking.setAccessible(true);
        String[][] cases = {{"0100000003", "小红车正在使用中..."}, {"0100000004", "预约中..."}, {"0100000005", "休眠中..."},
                {"0999999999", "开锁失败..."}};
        for (String[] c : cases) {
            main.lockDialog = new Unlocking_Dialog(main);
            main.lockDialog.SaoLocking(c[0], main.markerInter, main.beingLayout, main.mapUtil.locationLatLng, "");
            iflocking.invoke(main);
            toast(c[1]);
        }
    }

    @Test
    public void bikeMarkerShowsTheWalkToIt() throws Exception {
        MainActivity main = main("");
        tapBike(main);
        // The walk details are checked loosely: the minutes only by their suffix and the distance
        // only as greater than 50.
        assertTrue(main.minute.getText().toString().endsWith("分钟"));
        assertTrue(Float.parseFloat(main.meter.getText().toString()) > 50);
        assertEquals(View.VISIBLE, main.markerInter.getVisibility());
        assertEquals(View.VISIBLE, main.zhuCeAndYuyue.getVisibility());
        // A guest sees the register button instead of the reserve button.
        assertEquals(View.GONE, main.freelyBut.getVisibility());
    }

    @Test
    public void registerButtonOpensLogin() throws Exception {
        MainActivity main = main("");
        tapBike(main);
        assertOpens(LoginActivity.class, main, R.id.zhuCeAndYuyue);
    }

    @Test
    public void reserveCountsDownUntilItLapses() throws Exception {
        login("user_status", "3", "deposit", "199");
        final MainActivity main = main(NAME);
        tapBike(main);
        assertEquals(View.VISIBLE, main.freelyBut.getVisibility());
        String[][] cases = {{"R", "该车正在使用中,请寻找附近其它车辆！"}, {"Y", "该车已被预约,请寻找附近其它车辆！"}, {"N", "该车得带维修,请寻找附近其它车辆！"}};
        for (String[] c : cases) {
            // Bike states R, Y and N each refuse the reservation with their own toast; state O
            // then lets it start.
            server.bike(FREE, c[0]);
            main.freelyBut.performClick();
            toast(c[1]);
        }
        server.bike(FREE, "O");
        main.freelyBut.performClick();
        Start.until(() -> "15:00".equals(main.tiemdata.getText().toString()));
        // Advancing the looper clock by one second ticks the countdown from 15:00 to 14:59; 15
        // minutes later the reservation has lapsed and the panel is hidden.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("14:59", main.tiemdata.getText().toString());
        ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
        assertEquals(View.GONE, main.markerInter.getVisibility());
    }

    @Test
    public void findBikeBeeps() throws Exception {
        MainActivity main = main("");
        tapBike(main);
        main.findLamp.performClick();
        toast("启动");
        // Once offline, the same tap ends in the failure toast.
        offline();
        main.findLamp.performClick();
        toast("启动异常...");
    }

    @Test
    public void cancelReservation() throws Exception {
        final MainActivity main = reserve();
        main.calllaBut.performClick();
        // The confirmation dialog is shown through the looper, so the looper is drained before the
        // dialog is fetched.
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.until(() -> main.markerInter.getVisibility() == View.GONE && Start.bikes(main.mapView).size() == 2);
        // The countdown text is sampled and must not change over three more seconds, which shows
        // the timer stopped with the cancellation.
        String stopped = main.tiemdata.getText().toString();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(stopped, main.tiemdata.getText().toString());
    }

    @Test
    public void locateButtonAndMapMoves() throws Exception {
        final MainActivity main = main("");
        // Moving the camera far away empties the bike markers; clicking main.dialog then recentres
        // on Start.LAT and brings back the two bikes.
        main.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.95, 116.45), 17));
        Start.until(() -> Start.bikes(main.mapView).isEmpty());
        main.dialog.performClick();
        Start.until(() -> Start.bikes(main.mapView).size() == 2);
        assertEquals(Start.LAT, main.aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(Start.LAT, main.mapUtil.MarkerData.latitude, 1e-9);
    }

    @Test
    public void mapTapClosesTheBikePanel() throws Exception {
        MainActivity main = main("");
        tapBike(main);
        Marker start = main.mapUtil.aMarker;
        main.mapClickListener.onMapClick(new LatLng(Start.LAT, Start.LNG));
        assertEquals(View.GONE, main.markerInter.getVisibility());
        // The marker stored as aMarker before the tap must be gone from the map's screen markers
        // afterwards.
        assertFalse(main.aMap.getMapScreenMarkers().contains(start));
        assertEquals(main.mapUtil.MarkerData.latitude, main.aMap.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void serviceSheetOpensContactAndBikeProblems() throws Exception {
        MainActivity main = main("");
        main.Location.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // In this sheet the takePhoto entry opens the bike-problem screen and the choosePhoto
        // entry opens the contact page.
        sheet.findViewById(R.id.takePhoto).performClick();
        assertEquals(BikeProblemOtherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        sheet.findViewById(R.id.choosePhoto).performClick();
        Intent contact = Start.next(main);
        assertEquals("联系我们", contact.getStringExtra("title"));
        assertEquals("http://www.app-server.example/h5/connect_us.html", contact.getDataString());
    }

    @Test
    public void rideMessagesUpdateTheRideThenOpenRideOver() throws Exception {
        MainActivity main = main("");
        // The message template is filled with cmd "normal" for an update and "end" to finish; the
        // time " 12 " is expected on screen trimmed to "12".
        String ride = "{\"data\":{\"cmd\":\"%s\",\"time\":\" 12 \",\"km\":\"1.5\",\"calorie\":\"60\",\"money\":\"1.0\"}}";
        app.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, String.format(ride, "normal"))
                .putExtra(MainActivity.KEY_EXTRAS, "{\"id\":\"1\"}"));
        // The broadcast is handled through the main looper, so the looper is drained before the
        // views are read.
        ShadowLooper.idleMainLooper();
        assertEquals("12|1.5|60|1.0", main.beingTime.getText() + "|" + main.beingRice.getText() + "|" + main.beingBean.getText() + "|" + main.beingMoney.getText());
        app.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, String.format(ride, "end")));
        ShadowLooper.idleMainLooper();
        RideOverActivity over = Start.start(shadowOf(main).getNextStartedActivity());
        assertTrue(text(over, R.id.ride_km).contains("1.5"));
        assertTrue(text(over, R.id.ride_money).contains("1.0"));
    }

    @Test
    public void firstBackPressAsksForASecond() throws Exception {
        MainActivity main = main("");
        // onKeyUp consumes the first back press, shows the hint and keeps the activity alive.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序...", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
