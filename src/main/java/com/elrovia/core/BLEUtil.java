package com.elrovia.core;

import android.bluetooth.BluetoothAdapter;

/**
 * Bluetooth helpers: address checks and the names of the log levels the tasks report with.
 */
public class BLEUtil {

    /** True for an upper-case address like "AA:BB:CC:DD:EE:FF". */
    public static boolean checkAddress(String address) {
        return BluetoothAdapter.checkBluetoothAddress(address);
    }

    /** The android.util.Log name of a level: 2 VERBOSE ... 7 ASSERT. */
    public static String getLogTag(int logLevel) {
        switch (logLevel) {
            case 2:
                return "VERBOSE";
            case 3:
                return "DEBUG";
            case 4:
                return "INFO";
            case 5:
                return "WARN";
            case 6:
                return "ERROR";
            case 7:
                return "ASSERT";
            default:
                return "UNKNOWN(" + logLevel + ")";
        }
    }
}
