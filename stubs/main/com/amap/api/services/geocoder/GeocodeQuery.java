// Stand-in for AMap's geocoding query (the city is not used).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String name;

    public GeocodeQuery(String name, String city) {
        this.name = name;
    }
}
