package com.elrovia.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the Bluetooth module's context while the app runs; connections are made with it.
 */
public class BLEService extends Service {
    public static BLEService bleService;

    @Override
    public void onCreate() {
        super.onCreate();
        bleService = this;
    }

    @Override
    public void onDestroy() {
        BLEManage.disconnectAll();
        bleService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
