package com.amap.api.maps2d.model;

/**
 * Stand-in for AMap's marker icon factory (com.amap.api.maps2d.model.BitmapDescriptorFactory).
 */
public class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0F;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
