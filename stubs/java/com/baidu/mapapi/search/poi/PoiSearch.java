// Stand-in for the Baidu map SDK (com.baidu.mapapi): POI searches over the place book (see PlaceBook), 10 places a page; results arrive on the
// main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from PlaceBook instead of sending the query to Baidu's online search service, and each
 * page holds a fixed 10 places, where the SDK's options set the page size through pageCapacity.
 */
public class PoiSearch {
    private static final int PAGE_SIZE = 10;
    private OnGetPoiSearchResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        deliver(page(PlaceBook.near(option.location, option.radius, option.keyword), option.pageNum));
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : PlaceBook.all()) {
            boolean inCity = option.city == null || option.city.isEmpty() || option.city.equals(info.city);
            if (inCity && PlaceBook.matches(info, option.keyword)) {
                found.add(info);
            }
        }
        deliver(page(found, option.pageNum));
        return true;
    }

    private static List<PoiInfo> page(List<PoiInfo> all, int pageNum) {
        int from = Math.min(all.size(), pageNum * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private void deliver(List<PoiInfo> pois) {
        final PoiResult result = new PoiResult(pois);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
