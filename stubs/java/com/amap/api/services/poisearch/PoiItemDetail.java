package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * Stand-in for AMap's detailed POI (com.amap.api.services.poisearch.PoiItemDetail); the
 * stand-in search does no detail look-ups.
 */
public class PoiItemDetail extends PoiItem {

    public PoiItemDetail(LatLonPoint point, String title, String snippet) {
        super(point, title, snippet);
    }
}
