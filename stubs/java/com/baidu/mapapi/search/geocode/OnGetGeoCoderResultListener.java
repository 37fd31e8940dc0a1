// Stand-in for the Baidu map SDK (com.baidu.mapapi): receives reverse geocoding results.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
