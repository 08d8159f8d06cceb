package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for AMap's POI search (com.amap.api.services.poisearch.PoiSearch). It searches the
 * small POI data file in the app's assets, amap/pois.json (objects with title, snippet, type,
 * city, latitude, longitude), instead of AMap's servers: the keyword must occur in the title or
 * snippet, the type must be one of the query's "|"-separated categories; with a bound only POIs
 * within its radius count (nearest first), without one only those of the query's city. The
 * result is the query's page (pageNum from 1) and arrives on the main thread with code 0, or
 * with code 1 when the data file cannot be read.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        final String query;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * This and setLimitGroupbuy ignore their flag, so neither filter narrows the results;
         * AMap's query sends them with the search.
         */
        public void setLimitDiscount(boolean limit) {
        }

        public void setLimitGroupbuy(boolean limit) {
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The whole search, asset read and JSON parse included, runs as one task posted to the main
     * looper, so it blocks the main thread; AMap searches on a worker thread and posts only the
     * callback.
     */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = 0;
                try {
                    result = new PoiResult(query, search());
                } catch (Exception e) {
                    code = 1;
                }
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private List<PoiItem> search() throws Exception {
        InputStream in = context.getAssets().open("amap/pois.json");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        JSONArray all = new JSONArray(bytes.toString("UTF-8"));
        List<String> categories = TextUtils.isEmpty(query.category) ? null : Arrays.asList(query.category.split("\\|"));
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            String title = o.optString("title"), snippet = o.optString("snippet");
            if (!TextUtils.isEmpty(query.query) && !title.contains(query.query) && !snippet.contains(query.query)) {
                continue;
            }
            if (categories != null && !categories.contains(o.optString("type"))) {
                continue;
            }
            PoiItem poi = new PoiItem(new LatLonPoint(o.getDouble("latitude"), o.getDouble("longitude")), title, snippet);
            if (bound != null ? distance(poi) > bound.radius
                    : !TextUtils.isEmpty(query.city) && !query.city.equals(o.optString("city"))) {
                continue;
            }
            found.add(poi);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(distance(a), distance(b));
                }
            });
        }
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        return new ArrayList<PoiItem>(found.subList(Math.min(from, found.size()), Math.min(from + query.pageSize, found.size())));
    }

    private float distance(PoiItem poi) {
        float[] d = new float[1];
        Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(),
                poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude(), d);
        return d[0];
    }
}
