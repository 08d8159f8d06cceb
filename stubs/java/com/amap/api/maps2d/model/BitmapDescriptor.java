package com.amap.api.maps2d.model;

/**
 * Stand-in for AMap's marker icon (com.amap.api.maps2d.model.BitmapDescriptor): a hue only.
 */
public class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
