package com.elrovia.core.writeData;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.elrovia.core.BLEGattCallback;

/**
 * The result of writing data to a device: each packet written, then the whole write finished, or
 * the failure.
 */
public interface OnBLEWriteDataListener {
    void onWriteDataSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, BLEGattCallback bleGattCallback);

    void onWriteDataFinish();

    void onWriteDataFail(String errorMsg, int loglevel);
}
