// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: a point of a location message.
package com.easemob.util;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
