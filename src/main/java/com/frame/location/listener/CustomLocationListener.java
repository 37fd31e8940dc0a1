/*
 * Passes each Baidu location result to every registered callback, kept by callback id in an
 * ArrayMap. For each callback it reports an error when the result is null or its LocationInfo
 * fails isSuccess, and success otherwise, then calls finish. Once-only callbacks are dropped after
 * their first result.
 */
package com.frame.location.listener;

import androidx.collection.ArrayMap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.frame.location.bean.LocationInfo;
import com.frame.location.callback.LocationCallBack;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 实现类，接收异步返回的定位结果，参数是BDLocation类型参数
 */
public class CustomLocationListener implements BDLocationListener {
    private ArrayMap<String, LocationCallBack> mLocationCallBackSparseArray;

    public CustomLocationListener() {
        mLocationCallBackSparseArray = new ArrayMap<>();
    }

    /**
     * A callback whose id is already present is kept as it is, so repeated start calls with the
     * same callback add nothing.
     */
    public void addLocationCallBack(LocationCallBack callBack) {
        if (callBack != null) {
            if (!mLocationCallBackSparseArray.containsKey(callBack.getId())) {
                mLocationCallBackSparseArray.put(callBack.getId(), callBack);
            }
        }
    }

    /**
     * A null callback, or one whose id is not registered, is ignored.
     */
    public void removeLocationCallBack(LocationCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (mLocationCallBackSparseArray.containsKey(callBack.getId())) {
            mLocationCallBackSparseArray.remove(callBack.getId());
        }
    }

    @Override
    public synchronized void onReceiveLocation(BDLocation bdLocation) {
        if (mLocationCallBackSparseArray == null || mLocationCallBackSparseArray.isEmpty()) {
            return;
        }

        // Iterates over a copy of the keys because once-only callbacks are removed from the map
        // inside the loop.
        Set<String> keys = new LinkedHashSet<>(mLocationCallBackSparseArray.keySet());
        for (String key : keys) {
            LocationCallBack callBack = mLocationCallBackSparseArray.get(key);
            if (bdLocation == null) {
                callBack.onErrorLocation();
            } else {
                // A fresh LocationInfo is built for each callback, so no two callbacks receive the
                // same object.
                LocationInfo locationInfo = new LocationInfo(bdLocation);
                if (locationInfo.isSuccess()) {
                    callBack.onSuccessLocation(locationInfo);
                } else {
                    callBack.onErrorLocation();
                }
            }
            callBack.onFinishLocation();

            // Repeating callbacks stay registered and receive every later fix until they are
            // removed.
            if (callBack.isOnce()) {
                removeLocationCallBack(callBack);
            }
        }
    }
}
