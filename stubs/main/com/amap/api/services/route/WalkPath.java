// Stand-in for AMap's walk path: the straight line, its great-circle length and walking time.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class WalkPath {
    private final List<LatLonPoint> polyline;
    private final float distance;

    WalkPath(LatLonPoint from, LatLonPoint to) {
        polyline = Arrays.asList(from, to);
        double lat1 = Math.toRadians(from.getLatitude()), lat2 = Math.toRadians(to.getLatitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(Math.toRadians(to.getLongitude() - from.getLongitude()) / 2), 2);
        distance = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))); // haversine，整米
    }

    // 米
    public float getDistance() {
        return distance;
    }

    // 秒，步行 1.2 米每秒
    public long getDuration() {
        // Derived from distance alone here; AMap reports the route's own walking time.
        return (long) (distance / 1.2);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
