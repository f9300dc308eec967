// Stand-in for AMap's PolylineOptions: the points are not drawn, so not kept.
package com.amap.api.maps.model;

public class PolylineOptions {
    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }
}
