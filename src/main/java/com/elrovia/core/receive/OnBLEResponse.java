/*
 * Base class for a task's answer receiver. BLEManage and BLEGattCallback set its manager, hand it
 * each notification, and call onError when the task fails.
 */
package com.elrovia.core.receive;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives a device's notifications for one task; the task's manager is reachable through
 * getBleResponseManager().
 */
public abstract class OnBLEResponse {
    /**
     * Null until one of the registering calls sets it.
     */
    private BLEResponseManager bleResponseManager;

    public OnBLEResponse() {
    }

    public BLEResponseManager getBleResponseManager() {
        return bleResponseManager;
    }

    public void setBleResponseManager(BLEResponseManager bleResponseManager) {
        this.bleResponseManager = bleResponseManager;
    }

    public abstract void receiveData(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    public abstract void onError(String errorMsg, int loglevel);
}
