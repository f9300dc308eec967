/*
 * Draws one walking route on an AMap. The constructor copies the WalkPath's points into map
 * coordinates, addToMap adds the line plus a start marker and an end marker, removeFromMap takes
 * those three objects off again, and zoomToSpan moves the camera so the route fits. removeFromMap
 * works on the objects that addToMap stored, so it must follow a call to addToMap.
 */
package com.example.administrator.beiqing.View;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：路线、起点和终点
 */
public class RouteTool {
    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private final LatLonPoint start;
    private final LatLonPoint end;
    private Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;

    public RouteTool(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.start = start;
        this.end = end;
        // The points are converted once, into new LatLng objects; both the drawn line and the
        // camera bounds use this list.
        for (LatLonPoint p : path.getPolyline()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
    }

    public void addToMap() {
        polyline = map.addPolyline(new PolylineOptions().addAll(points));
        startMarker = map.addMarker(new MarkerOptions().position(new LatLng(start.getLatitude(), start.getLongitude())));
        endMarker = map.addMarker(new MarkerOptions().position(new LatLng(end.getLatitude(), end.getLongitude())));
    }

    public void removeFromMap() {
        polyline.remove();
        startMarker.remove();
        endMarker.remove();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        // The 100 is padding in pixels around the bounds, which keeps the route away from the
        // screen edges.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    // 步行路线只有起点和终点，没有途经节点的图标
    public void setNodeIconVisibility(boolean visible) {
    }
}
