// Stand-in for com.amap.api.services.poisearch.PoiSearch (AMap search SDK): searchPOIAsyn answers
// on the main thread, code 0 (success), with one page of a few places around the bound's centre
// (the carwash.location position when no bound is set), named after the keyword, in the
// configured city; no network. The listener carries both generations' detail callbacks.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.NearbyPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        default void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
        }

        default void onPoiItemSearched(PoiItem item, int rCode) {
        }
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The query's category and city are ignored here; only the keyword and the bound's centre
        // and radius reach the place list, whereas the SDK narrows its search by both.
        NearbyPlaces places = new NearbyPlaces(query.query, bound != null ? bound.center : null,
                bound != null ? bound.radius : 0);
        ArrayList<PoiItem> items = new ArrayList<PoiItem>();
        // Only page 0 gets places, capped at the page size; any later page comes back empty and
        // the page count is always 1, unlike the SDK, which pages through a real result set.
        if (query.pageNum == 0) {
            for (int i = 0; i < places.points.size() && i < query.pageSize; i++) {
                PoiItem item = new PoiItem("poi-" + (i + 1), places.points.get(i), places.names.get(i), places.address);
                item.setCityName(places.city);
                items.add(item);
            }
        }
        final PoiResult result = new PoiResult(query, items, 1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 0);
                }
            }
        });
    }
}
