/*
 * Drives the app's first screens against the in-process BikeServer that ServerTest starts before
 * each test. The screens covered are the launcher's routing to the guide or main screen, the
 * guide's start button, login checks and saved member fields, and a place search that recentres
 * the map. Each test launches an activity with Start.start, acts on its views, then checks the
 * next intent's target class, the latest toast, or values read back through
 * SharedPreferencesUtils. Server failure switches and offline() show that the launcher still
 * routes when the dictionary form fails.
 */
package com.example.administrator.beiqing;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;

import com.example.administrator.beiqing.Activity.GuideActivity;
import com.example.administrator.beiqing.Activity.LoginActivity;
import com.example.administrator.beiqing.View.SharedPreferencesUtils;
import com.example.stub.Start;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;

public class ScreensTest extends ServerTest {

    /**
     * Resolves whichever activity the manifest registers as launcher, so routing is tested from
     * the real entry point.
     */
    Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void splashSavesTheDictionaryThenGuideOnFirstLaunchAndMainAfter() throws Exception {
        // BikeServer answers findDictionaries_table with judge "1" and money "1", which the launch
        // must have stored.
        assertEquals(GuideActivity.class.getName(), opened(Start.start(launcher())));
        assertEquals("1", SharedPreferencesUtils.getString(app, "judge", ""));
        assertEquals("1", SharedPreferencesUtils.getString(app, "money", ""));
        // A second launch in the same test goes to MainActivity, so the first run leaves state
        // that skips the guide.
        assertEquals(MainActivity.class.getName(), opened(Start.start(launcher())));
    }

    @Test
    public void splashGoesOnWithoutTheDictionary() throws Exception {
        // With cut false the server replies 200 with {"data":null}, so nothing is saved and judge
        // reads "".
        server.fail("findDictionaries_table", false);
        assertEquals(GuideActivity.class.getName(), opened(Start.start(launcher())));
        assertEquals("", SharedPreferencesUtils.getString(app, "judge", ""));
        // With cut true the declared length is one byte more than the body sent, so the app's read
        // ends early.
        server.fail("findDictionaries_table", true);
        assertEquals(MainActivity.class.getName(), opened(Start.start(launcher())));
        // Third failure mode: no server at all, and launch still reaches MainActivity.
        offline();
        assertEquals(MainActivity.class.getName(), opened(Start.start(launcher())));
    }

    @Test
    public void guideButtonOpensMain() throws Exception {
        Activity guide = Start.start(new Intent(app, GuideActivity.class));
        assertOpens(MainActivity.class, guide, R.id.guide_start);
        // Pressing start must also close the guide, not just open MainActivity.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginSavesTheMember() throws Exception {
        // A blank server member starts with memberID from 100001, user_status "1" and deposit "0",
        // which login copies back.
        login();
        assertFalse(SharedPreferencesUtils.getString(app, "memberID", "").isEmpty());
        assertEquals("1", SharedPreferencesUtils.getString(app, "user_status", ""));
        assertEquals(PHONE, SharedPreferencesUtils.getString(app, "phone", ""));
        assertEquals("0", SharedPreferencesUtils.getString(app, "deposit", ""));
    }

    @Test
    public void loginNeedsPhoneAndTheRightCode() throws Exception {
        LoginActivity login = Start.start(new Intent(app, LoginActivity.class));
        // Checks run in order: empty phone, then empty code, then a wrong code.
        login.findViewById(R.id.login_but).performClick();
        toast("请输入手机号");
        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        login.findViewById(R.id.login_but).performClick();
        toast("请输入验证码");
        ((EditText) login.findViewById(R.id.login_code)).setText("12345");
        // No code was requested in this test, so the server holds none for this phone and any code
        // is rejected.
        login.findViewById(R.id.login_but).performClick();
        toast("验证码错误");
        assertFalse(login.isFinishing());
    }

    /** The platform's geocoder, knowing one place. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static list handed to every geocoder call; set it before the screen searches.
         */
        static List<Address> found;

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(found);
        }

        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(found);
        }
    }

    @Test
    @Config(shadows = Places.class)
    public void searchRecentresMainOnThePlace() throws Exception {
        Address place = new Address(Locale.CHINA);
        place.setLatitude(39.9095);
        place.setLongitude(116.3985);
        // Must be set before the search screen queries the geocoder.
        Places.found = Collections.singletonList(place);
        SearchAtivity search = Start.start(new Intent(app, SearchAtivity.class));
        search.findViewById(R.id.search_but).performClick();
        toast("请输入地点");
        ((EditText) search.findViewById(R.id.search_text)).setText("天安门");
        search.findViewById(R.id.search_but).performClick();
        Intent back = Start.next(search);
        assertEquals("天安门", back.getStringExtra("name"));
        final MainActivity main = Start.start(back);
        Start.grant(main);
        // Waits for bikes, so MainActivity has finished handling the returned place.
        Start.until(() -> Start.bikes(main.mapView).size() > 0);
        assertEquals(39.9095, main.mapUtil.MarkerData.latitude, 1e-9);
        // The map stub moves the camera at once, so the target already holds the place.
        assertEquals(39.9095, main.aMap.getCameraPosition().target.latitude, 1e-9);
    }
}
