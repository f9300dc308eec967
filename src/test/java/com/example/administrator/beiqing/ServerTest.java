package com.example.administrator.beiqing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.beiqing.Activity.LoginActivity;
import com.example.stub.BikeServer;
import com.example.stub.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in in-process, the device near its bikes; what the user does, step by step. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    static final String PHONE = "13812345678", NAME = "张三";
    BikeServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void up() {
        server = BikeServer.start();
        Start.place(Start.LAT, Start.LNG);
    }

    @After
    public void down() {
        // ButterKnife takes clicks again only once the main thread has run
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /** No server answers. */
    void offline() {
        server.stop();
    }

    /** Logs in through LoginActivity; the member's state is the test's own call to the backend. */
    void login(final String... settings) throws Exception {
        server.member(PHONE, "name", NAME);
        for (int i = 0; i < settings.length; i += 2) {
            server.member(PHONE, settings[i], settings[i + 1]);
        }
        final LoginActivity login = Start.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        Start.click(login.findViewById(R.id.get_code));
        Start.until(() -> server.code(PHONE) != null);
        ((EditText) login.findViewById(R.id.login_code)).setText(server.code(PHONE));
        Start.click(login.findViewById(R.id.login_but));
        Start.until(login::isFinishing);
    }

    /** MainActivity started and granted, its bikes shown and its home data in the drawer. */
    MainActivity main(final String name) throws Exception {
        final MainActivity main = Start.start(new Intent(app, MainActivity.class));
        Start.grant(main);
        Start.until(() -> Start.bikes(main.mapView).size() > 0
                && name.equals(text(main, R.id.login)));
        settle();
        return main;
    }

    /** Lets answers still on their way arrive. */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /** A view of the screen or of the drawer's header. */
    static View view(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null ? view : ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    static void toast(String text) throws Exception {
        try {
            Start.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The screen the activity opens next, by class. */
    static String opened(Activity activity) throws Exception {
        return Start.next(activity).getComponent().getClassName();
    }

    static void assertOpens(Class<?> screen, Activity activity, int button) throws Exception {
        view(activity, button).performClick();
        assertEquals(screen.getName(), opened(activity));
    }
}
