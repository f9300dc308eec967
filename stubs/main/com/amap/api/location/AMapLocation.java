// Stand-in for AMap's AMapLocation: a platform Location with city and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String city;
    String address;

    AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
