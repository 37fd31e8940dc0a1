/*
 * Builds the paged request for a collection list of one meal type, adding the current city's
 * coordinates when they are known; the coordinates are read once, when the request is constructed.
 */
package com.solnovio.discover.request;

import android.text.TextUtils;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.request.PageRequest;

public class CollectListRequest extends PageRequest {
    private int mealType;
    private final String mLongitude;
    private final String mLatitude;
    
    public CollectListRequest(int mealType) {
        this.mealType = mealType;
        // 获取当前城市经纬度
        mLongitude = SoonCityBean.getCityInfo().getLongitude();
        mLatitude = SoonCityBean.getCityInfo().getLatitude();
    }
    @Override
    public void addRequestParams(HttpRequestParams params) {
        super.addRequestParams(params);
        params.putParams("mealType", mealType);
        // Each coordinate is checked on its own, so an empty longitude is left out even when
        // latitude is sent.
        if (!TextUtils.isEmpty(mLongitude)) {
            params.putParams("longitude", mLongitude);
        }
        if (!TextUtils.isEmpty(mLatitude)) {
            params.putParams("latitude", mLatitude);
        }
    }
}
