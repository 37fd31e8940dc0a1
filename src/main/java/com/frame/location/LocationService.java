/*
 * Wraps one Baidu LocationClient in a lazily created, process-wide singleton and routes its
 * results to registered callbacks. The constructor accepts the privacy terms, initializes the map
 * SDK, builds the client with single-shot options and registers one CustomLocationListener that
 * passes each result on to the callbacks. start() makes the callback a lifecycle observer,
 * reapplies the options using that callback's interval, registers it with the listener, then
 * starts the client or asks a running client for another fix. stop() halts the client, while
 * removeCallBack() unregisters a callback separately.
 */
package com.frame.location;

import androidx.lifecycle.Lifecycle;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dorvilin.BaseApp;
import com.frame.location.callback.SimpleLocationCallBack;
import com.frame.location.listener.CustomLocationListener;

public class LocationService {

    /**
     * 定位服务客户端
     */
    private LocationClient mLocationClient;

    private CustomLocationListener mCustomLocationListener;

    private static LocationService sService;

    /**
     * Synchronized on the class, so two threads calling this together for the first time cannot
     * run SDK setup twice or build two clients.
     */
    public synchronized static LocationService getInstance() {
        if (sService == null) {
            sService = new LocationService();
        }
        return sService;
    }

    private LocationService() {
        if (mLocationClient == null) {
            //百度地图设置隐私认证
            SDKInitializer.setAgreePrivacy(BaseApp.getApp().getApplicationContext(), true);
            //百度地图初始化
            SDKInitializer.initialize(BaseApp.getApp().getApplicationContext());

            //定位认证
            LocationClient.setAgreePrivacy(true);
            try {
                mLocationClient = new LocationClient(BaseApp.getApp().getApplicationContext());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Applies the default options with a scan span of 0, meaning single-shot location,
            // until start() supplies a callback's interval.
            initLocationClient(null);

            // One listener is shared by every caller and keeps the per-callback state in its own
            // map.
            mCustomLocationListener = new CustomLocationListener();
            mLocationClient.registerLocationListener(mCustomLocationListener);
        }
    }

    private void initLocationClient(SimpleLocationCallBack callBack) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setCoorType("bd09ll"); // 返回百度经纬度坐标
        option.setScanSpan(callBack == null ? 0 : callBack.getSpan()); // 定位间隔，单位ms，0 表示单次定位
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true); // 使用gps
        option.setLocationNotify(true); // GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true); // 需要位置描述信息
        option.setIsNeedLocationPoiList(true); // 需要周边POI信息
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
        }
    }

    /**
     * 删除监听
     *
     * @param callBack
     */
    public void removeCallBack(SimpleLocationCallBack callBack) {
        if (mCustomLocationListener != null) {
            mCustomLocationListener.removeLocationCallBack(callBack);
        }
    }


    /**
     * A null callback returns before anything is registered. The options are replaced on every
     * start, so the latest callback's span governs the shared client for all callbacks: starting a
     * 5000 ms callback after a one-shot one switches the client to 5 s updates.
     */
    public void start(Lifecycle lifecycle, SimpleLocationCallBack callBack) {
        if (null == callBack) {
            return;
        }

        // When a lifecycle is given, the callback's ON_DESTROY handler later removes it and stops
        // the client.
        if (null != lifecycle) {
            lifecycle.addObserver(callBack);
        }

        if (mLocationClient != null && mCustomLocationListener != null) {
            //通知开始定位
            callBack.onStartLocation();
            //初始化
            initLocationClient(callBack);
            mCustomLocationListener.addLocationCallBack(callBack);

            // A running client is not restarted; requestLocation asks it for one more fix that all
            // registered callbacks receive.
            if (mLocationClient.isStarted()) {
                //已启动时发起一次定位请求
                mLocationClient.requestLocation();

            } else {
                mLocationClient.start();
            }
        }
    }

    /**
     * Stops the shared client for every callback, not only one, and leaves the callbacks
     * registered in the listener's map.
     */
    public void stop() {
        //停止定位服务
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }
}
