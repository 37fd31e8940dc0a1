/*
 * Wraps Baidu's PoiSearch and GeoCoder. Each is created on first use with this helper as its
 * listener, reused for later searches, and destroyed by release. Keyword searches answer in
 * onGetPoiResult with a list. Reverse geocoding answers in onGetReverseGeoCodeResult with two
 * calls: first the result itself, then its POI list. Null lists are turned into empty lists, but a
 * null reverse-geocode result is dropped.
 */
package com.solnovio.service.activity.search.local;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Place searches for the map pages: by keyword in a city, and everything around a point (its
 * address and the places near it). Both answers go to the callback; a search that finds nothing
 * hands on an empty list.
 */
public class BaiduLocationSearchHelper implements OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {
    private final BaiduSearchResultCallBack mCallBack;
    private PoiSearch mPoiSearch;
    private GeoCoder mGeoCoder;

    public interface BaiduSearchResultCallBack {
        void searchResults(List<PoiInfo> results);

        void searchResults(ReverseGeoCodeResult result);
    }

    /**
     * The context is not stored; the search engines need none here.
     */
    public BaiduLocationSearchHelper(Context context, BaiduSearchResultCallBack callBack) {
        mCallBack = callBack;
    }

    /** Places named like key in city, page pageNum (from 0). */
    public void startSearchKeyResultForString(String key, int pageNum, String city) {
        // Created once and reused; after release the next keyword search creates a new one.
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);
        }
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(key).pageNum(pageNum));
    }

    /** The address of the point and the places around it. */
    public void startSearchKeyResultForAll(LatLng latLng) {
        // Lazily created like the POI search, and created again after release.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(this);
        }
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * Destroys both engines and nulls the fields, so calling it twice, or before any search, does
     * nothing more.
     */
    public void release() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (mCallBack != null) {
            // A null result or a null POI list becomes a new empty list, so this method never
            // passes null to the callback.
            mCallBack.searchResults(result == null || result.getAllPoi() == null
                    ? new ArrayList<PoiInfo>() : result.getAllPoi());
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null reverse-geocode result sends nothing, not even an empty list.
        if (mCallBack == null || result == null) {
            return;
        }
        // The address result goes first and the places second, so a caller can fill in the address
        // before the list arrives.
        mCallBack.searchResults(result);
        mCallBack.searchResults(result.getPoiList() == null ? new ArrayList<PoiInfo>() : result.getPoiList());
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
