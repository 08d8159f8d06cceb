package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for AMap's location listener: receives the fixes of LocationManagerProxy.
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
