/*
 * Sets up shared Bluetooth LE state from a context: it stores the application context, checks for
 * the BLE system feature, keeps the manager and adapter in static fields, starts BLEService, and
 * asks the user to turn Bluetooth on if it is off. It then tunes BLEConfig.SPEED_SHRESHOLD for the
 * device model. Callers must call init before reading the static fields. On a device without BLE,
 * only application and hasBLEFeature get set.
 */
package com.elrovia.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.elrovia.R;

public class BLEInit {
    private static final String TAG = "BLEInit";
    public static Context application;
    public static BluetoothManager bluetoothManager;
    public static BluetoothAdapter bluetoothAdapter;
    public static boolean hasBLEFeature;
    public static boolean status;

    /**
     * Compares Build.MODEL case-insensitively against a fixed list of models and stops at the
     * first match. A matching model overwrites BLEConfig.SPEED_SHRESHOLD, and an unlisted model
     * leaves it unchanged.
     */
    private static void adjustParamsByModel() {
        String compareModel = Build.MODEL;
        if ("Redmi 3".equalsIgnoreCase(compareModel)) {
            BLEConfig.SPEED_SHRESHOLD = 1400;
            return;
        }
        if ("vivo Y51A".equalsIgnoreCase(compareModel)) {
            BLEConfig.SPEED_SHRESHOLD = 500;
            return;
        }
        if ("MI 4LTE".equalsIgnoreCase(compareModel)) {
            BLEConfig.SPEED_SHRESHOLD = 600;
            return;
        }
        if ("M578CA".equalsIgnoreCase(compareModel)) {
            BLEConfig.SPEED_SHRESHOLD = 550;
            return;
        }
        if ("ONEPLUS A3010".equalsIgnoreCase(compareModel)) {
            BLEConfig.SPEED_SHRESHOLD = 1100;
        }
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // Storing the application context rather than the caller's keeps the static field from
        // holding on to an Activity.
        application = context.getApplicationContext();
        hasBLEFeature = application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        // Without the feature, init shows a toast and returns early, so bluetoothManager and
        // bluetoothAdapter stay null and the model tuning is skipped.
        if (!hasBLEFeature) {
            Toast.makeText(application, application.getString(R.string.not_support_ble), Toast.LENGTH_LONG).show();
            return;
        }
        bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            throw new IllegalArgumentException("bluetoothManager == null");
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            throw new IllegalArgumentException("bluetoothAdapter == null");
        }
        // The service is started before the enabled check, so it runs even while Bluetooth is off.
        application.startService(new Intent(application, BLEService.class));
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
        adjustParamsByModel();
    }
}
