package com.amap.api.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AMap's location device (com.amap.api.location.LocationManagerProxy). There is no
 * GPS or network locating: the fix is read from the setting SharedPreferences "amap_stub" (keys
 * "latitude", "longitude", "city", "citycode", "desc"; all strings). With no latitude set the
 * device finds no fix and never calls back. The position does not move, so each request gets
 * one fix, delivered on the main thread.
 */
public class LocationManagerProxy {

    public static final String PREFS = "amap_stub";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String lat = prefs.getString("latitude", null);
        String lng = prefs.getString("longitude", null);
        if (lat == null || lng == null || listener == null) {
            return;
        }
        final AMapLocation fix = new AMapLocation(provider, prefs.getString("city", ""));
        fix.setLatitude(Double.parseDouble(lat));
        fix.setLongitude(Double.parseDouble(lng));
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putString("citycode", prefs.getString("citycode", ""));
        extras.putString("desc", prefs.getString("desc", ""));
        fix.setExtras(extras);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                pending.remove(listener);
                listener.onLocationChanged(fix);
            }
        };
        removeUpdates(listener);
        pending.put(listener, deliver);
        handler.post(deliver);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable r = pending.remove(listener);
        if (r != null) {
            handler.removeCallbacks(r);
        }
    }

    public void destroy() {
        for (Runnable r : pending.values()) {
            handler.removeCallbacks(r);
        }
        pending.clear();
    }
}
