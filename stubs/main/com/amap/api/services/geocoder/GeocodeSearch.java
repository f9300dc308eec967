// Stand-in for AMap's geocoding web service: android.location.Geocoder, answers on the main thread, code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    // 逆地理编码：地址第一行，没有时为坐标文字
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final LatLonPoint p = query.point;
        new Geocoder(context).getFromLocation(p.getLatitude(), p.getLongitude(), 1, new Answer() {
            @Override
            void deliver(List<Address> list) {
                Address a = list.isEmpty() ? null : list.get(0);
                String line = a == null ? null : a.getAddressLine(0);
                listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(line != null ? line
                        : String.format(Locale.US, "%f,%f", p.getLatitude(), p.getLongitude()),
                        a == null ? null : a.getLocality())), 1000);
            }
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        new Geocoder(context).getFromLocationName(query.name, 1, new Answer() {
            @Override
            void deliver(List<Address> list) {
                List<GeocodeAddress> found = new ArrayList<>();
                for (Address a : list) {
                    found.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                }
                listener.onGeocodeSearched(new GeocodeResult(found), 1000);
            }
        });
    }

    // Geocoder 的回答转到主线程，出错当作没有结果
    private abstract static class Answer implements Geocoder.GeocodeListener {
        private final Handler main = new Handler(Looper.getMainLooper());

        abstract void deliver(List<Address> list);

        @Override
        public void onGeocode(final List<Address> list) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(list);
                }
            });
        }

        @Override
        public void onError(String message) {
            // Errors still reach the listener as an empty answer with code 1000, whereas AMap
            // signals failures with another code.
            onGeocode(Collections.<Address>emptyList());
        }
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
