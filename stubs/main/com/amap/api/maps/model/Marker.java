// Stand-in for AMap's Marker: position and an attached object, kept in its map's list.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private volatile LatLng position;
    private Object object;

    public Marker(List<Marker> owner, LatLng position) {
        this.owner = owner;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    // 不绘制，可见与否无从体现
    public void setVisible(boolean visible) {
    }

    /**
     * Ignored in this stub; AMap uses it to allow or block the marker's info window.
     */
    public void setInfoWindowEnable(boolean enabled) {
    }

    public void remove() {
        owner.remove(this);
    }
}
