// Stand-in for Alibaba Cloud push SDK: hands out the one push service; registration gives this install a lasting device id.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final String PREFS = "cloud_push_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";
    private static Context appContext;
    private static final LocalPushService SERVICE = new LocalPushService();

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class LocalPushService implements CloudPushService {
        private int logLevel;
        private String deviceId;

        @Override
        public void setLogLevel(int level) {
            logLevel = level;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (appContext == null) {
                init(context);
            }
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                // No server is reached here: the id is a random 32-hex-digit UUID kept in shared
                // preferences, and onSuccess runs synchronously.
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            deviceId = id;
            if (callback != null) {
                callback.onSuccess(id);
            }
        }

        @Override
        public String getDeviceId() {
            if (deviceId == null && appContext != null) {
                deviceId = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, null);
            }
            return deviceId;
        }
    }
}
