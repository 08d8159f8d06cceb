package com.amap.api.maps2d.model;

/**
 * Stand-in for AMap's marker (com.amap.api.maps2d.model.Marker). showInfoWindow hands the
 * marker to the map's info window display.
 */
public class Marker {

    /** The map's hook for showing this marker's info window. */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final InfoWindowHost host;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
