package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location fix (com.amap.api.location.AMapLocation): an android Location
 * with the city; its extras hold "citycode" and "desc" (the address).
 */
public class AMapLocation extends Location {

    private final String city;

    public AMapLocation(String provider, String city) {
        super(provider);
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
