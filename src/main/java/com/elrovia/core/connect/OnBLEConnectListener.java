/*
 * Receives the outcome of a connection attempt: either a failure with its message and log level,
 * or the connected gatt and its event callback.
 */
package com.elrovia.core.connect;

import android.bluetooth.BluetoothGatt;

import com.elrovia.core.BLEGattCallback;

/**
 * The result of a connection attempt.
 */
public interface OnBLEConnectListener {
    void onConnectFail(String errorMsg, int loglevel, BluetoothGatt bluetoothGatt);

    void onConnectSuccess(BluetoothGatt bluetoothGatt, int status, int newState, BLEGattCallback bleGattCallback);
}
