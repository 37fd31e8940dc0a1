// Stand-in for the Baidu location SDK (com.baidu.location): reports the location set for the run through system properties
// (location.latitude, location.longitude, location.city, location.province, location.address, location.cityCode,
// location.country, location.building) on the main thread; without latitude/longitude every request reports a failed fix. A scan span of
// 1000 ms or more repeats the report until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its listeners and option and, while started, posts reports on the main looper; each report
 * builds a new fix from the run's properties instead of any location service.
 */
public class LocationClient {

    private static boolean sAgreePrivacy;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            deliver();
            int span = mOption.getScanSpan();
            if (span >= 1000) {
                mHandler.postDelayed(this, span);
            }
        }
    };

    /**
     * The context is never used here, while the real client works through it to reach the location
     * service.
     */
    public LocationClient(Context context) throws Exception {
        if (!sAgreePrivacy) {
            throw new Exception("privacy not agreed");
        }
    }

    public static void setAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted) {
                    deliver();
                }
            }
        });
        return 0;
    }

    private void deliver() {
        BDLocation location = readRunLocation();
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private static BDLocation readRunLocation() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("location.latitude");
        String lng = System.getProperty("location.longitude");
        try {
            if (lat != null && lng != null) {
                location.setLatitude(Double.parseDouble(lat.trim()));
                location.setLongitude(Double.parseDouble(lng.trim()));
                location.setLocType(BDLocation.TypeNetWorkLocation);
                location.setCity(System.getProperty("location.city"));
                location.setProvince(System.getProperty("location.province"));
                location.setAddrStr(System.getProperty("location.address"));
                location.setCityCode(System.getProperty("location.cityCode"));
                location.setCountry(System.getProperty("location.country"));
                location.setBuildingName(System.getProperty("location.building"));
            }
        } catch (NumberFormatException e) {
            location = new BDLocation();
        }
        return location;
    }
}
