/*
 * Wraps Baidu's LocationClient for a single fix. start creates the client, asks for bd09ll
 * coordinates with address, POI list and GPS, registers this helper as listener and starts it.
 * onReceiveLocation stops the client first, then sorts the answer: GPS and network fixes go to
 * updateLocation, every other type goes to getLocationError with that type as its id. A client
 * that cannot be created is reported the same way, with TypeCriteriaException.
 */
package com.solnovio.service.activity.search.local;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location fix with address: start() asks for it, and the callback gets either the fix or an
 * error (message and location type). The client stops after the first answer.
 */
public class BaiduLocationHelper implements BDLocationListener {
    /**
     * The application context is kept, so the helper holds no Activity.
     */
    private final Context mContext;
    private final BaiduLocationCallBack mCallBack;
    /**
     * Null until start creates the client; stop checks it, so stop before start does nothing.
     */
    private LocationClient mClient;

    public interface BaiduLocationCallBack {
        void updateLocation(BaiduLocationHelper helper, BDLocation location);

        void getLocationError(BaiduLocationHelper helper, String error, int errorId);
    }

    public BaiduLocationHelper(Context context, BaiduLocationCallBack callBack) {
        mContext = context.getApplicationContext();
        mCallBack = callBack;
    }

    public void start() {
        try {
            mClient = new LocationClient(mContext);
        } catch (Exception e) {
            if (mCallBack != null) {
                // Client creation failures reach the callback as an error, and start returns
                // without configuring anything.
                mCallBack.getLocationError(this, e.getMessage(), BDLocation.TypeCriteriaException);
            }
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);
        mClient.setLocOption(option);
        mClient.registerLocationListener(this);
        mClient.start();
    }

    public void stop() {
        if (mClient != null) {
            mClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopped before the callback check, so the client ends after the first answer even
        // without a callback.
        stop();
        if (mCallBack == null) {
            return;
        }
        // A null answer counts as TypeCriteriaException; for example, TypeGpsLocation passes the
        // location on, while any other type, such as a server error type, goes to getLocationError
        // with the text "location failed".
        int type = location == null ? BDLocation.TypeCriteriaException : location.getLocType();
        if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
            mCallBack.updateLocation(this, location);
        } else {
            mCallBack.getLocationError(this, "location failed", type);
        }
    }
}
