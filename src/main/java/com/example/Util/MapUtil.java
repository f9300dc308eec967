/*
 * Drives the home map: setPoiMap takes one location fix, optionally geocodes a place name, and
 * then show() places markers, centers the camera and wires camera listeners. While the map moves,
 * the center pin follows the camera target; when movement stops, that target becomes the new
 * search point. rimSearch posts the search point to the server and swaps the bike markers for the
 * reply's bikes. Shared state: locationLatLng is set by the fix, MarkerData holds the current
 * search center, and bikeMarkers owns the bike markers so the next reply can remove them.
 */
package com.example.Util;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.Entity.BikeEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapUtil {
    public AMap map;
    public LatLng locationLatLng;
    // 搜索车辆的中心点
    public LatLng MarkerData;
    /**
     * Marker for the device fix; each addMarker(LatLng) call adds a new one and stores it here.
     */
    public Marker locationMarker;
    public Marker aMarker;
    private Marker centerMarker;
    /**
     * Only rimSearch adds to or clears this list; after any non-null reply it holds exactly that
     * reply's markers.
     */
    private final List<Marker> bikeMarkers = new ArrayList<>();
    private final Context context;

    public MapUtil(AMap map, MapView mapView, Context context) {
        this.map = map;
        this.context = context;
    }

    /**
     * Same flow as setPoiMap with no place name, so the map centers on the device fix.
     */
    public void setUpMap(ImageView dialog) {
        setPoiMap(null, null, dialog);
    }

    // 定位一次；有地名时以搜到的地点为中心（搜不到仍以定位为中心）
    public void setPoiMap(final String city, final String name, ImageView dialog) {
        // A fresh client per call; the listener destroys it in its first callback, so one fix is
        // used per call.
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.onDestroy();
                // Stored before branching so show() can place the location marker even when the
                // center comes from geocoding.
                locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (name == null) {
                    show(locationLatLng);
                    return;
                }
                GeocodeSearch search = new GeocodeSearch(context);
                search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int code) {
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int code) {
                        List<GeocodeAddress> found = result.getGeocodeAddressList();
                        // With no match p is null and the center falls back to the device fix;
                        // e.g. an unknown place name still centers on the user.
                        LatLonPoint p = found.isEmpty() ? null : found.get(0).getLatLonPoint();
                        show(p == null ? locationLatLng : new LatLng(p.getLatitude(), p.getLongitude()));
                    }
                });
                // Geocoding is asynchronous; show() runs later from onGeocodeSearched.
                search.getFromLocationNameAsyn(new GeocodeQuery(name, city));
            }
        });
        client.startLocation();
    }

    private void show(LatLng center) {
        // Set first because rimSearch at the end reads MarkerData; without a place name, center
        // and locationLatLng are the same point, so both markers overlap.
        MarkerData = center;
        addMarker(locationLatLng);
        addMarker(center, "ff");
        // Zoom level 17 around the chosen center.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 17));
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                moveChange(position);
            }

            @Override
            public void onCameraChangeFinish(final CameraPosition position) {
                // Work leaves the UI thread here; moveMarker only updates MarkerData and enqueues
                // the request, and the reply still reaches rimSearch's callback on the main thread
                // through OkhttpManager.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        moveMarker(position);
                    }
                }).start();
            }
        });
        rimSearch();
    }

    // 定位点
    public void addMarker(LatLng latLng) {
        locationMarker = map.addMarker(new MarkerOptions().position(latLng));
    }

    // 屏幕中心的大头针
    public void addMarker(LatLng latLng, String title) {
        // Stored in centerMarker so moveChange can keep it under the camera target.
        centerMarker = map.addMarker(new MarkerOptions().position(latLng));
    }

    // 路线起点
    public void addStartMarker(LatLng latLng) {
        aMarker = map.addMarker(new MarkerOptions().position(latLng));
    }

    public void moveChange(CameraPosition position) {
        // Requires addMarker(LatLng, String) to have run first, since only that method sets
        // centerMarker.
        centerMarker.setPosition(position.target);
    }

    // 工作线程：地图停下后在新中心搜车
    public void moveMarker(CameraPosition position) {
        MarkerData = position.target;
        rimSearch();
    }

    public String getFriendlyTime(int second) {
        // Whole minutes from 60 seconds up, dropping the remainder: 125 gives 2分钟, 45 gives 45秒.
        return second >= 60 ? second / 60 + "分钟" : second + "秒";
    }

    // 附近车辆，每辆车一个标记，标记带着它的 BikeBean
    public void rimSearch() {
        HashMap<String, String> form = new HashMap<>();
        // Sends MarkerData as decimal strings, so MarkerData must be set (by show or moveMarker)
        // before the first call.
        form.put("lat", String.valueOf(MarkerData.latitude));
        form.put("lng", String.valueOf(MarkerData.longitude));
        OkhttpManager.getInstance().sendComplexForm("http://www.app-server.example/findPoint.action", form, new OkhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // A null result, from a failure or a non-2xx reply, leaves the current markers in
                // place.
                if (result != null) {
                    for (Marker marker : bikeMarkers) {
                        marker.remove();
                    }
                    bikeMarkers.clear();
                    // Each bike's lat and lng strings must parse as doubles; the BikeBean is
                    // attached with setObject so it can be read back from the marker with
                    // getObject.
                    for (BikeEntity.DataBean.BikeBean bike : new Gson().fromJson(result, BikeEntity.class).getData().getBike()) {
                        Marker marker = map.addMarker(new MarkerOptions().position(
                                new LatLng(Double.valueOf(bike.getLat()), Double.valueOf(bike.getLng()))));
                        marker.setObject(bike);
                        bikeMarkers.add(marker);
                    }
                }
            }
        });
    }
}
