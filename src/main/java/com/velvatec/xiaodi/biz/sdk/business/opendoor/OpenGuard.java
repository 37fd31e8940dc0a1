/*
 * Opens a gate reader over BLE for a given MAC address and reports the result through
 * OnOpenListener. walk checks the listener, validates the address through BusinessValidation, then
 * hands the write to OpenDoorWriter, whose anonymous write listener turns the finish and fail
 * events into openSuccess and openFail.
 */
package com.velvatec.xiaodi.biz.sdk.business.opendoor;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.elrovia.core.BLEGattCallback;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.blecore.opendoor.OpenDoorWriter;
import com.velvatec.xiaodi.biz.sdk.business.BusinessValidation;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

/**
 * 门锁外门禁开门类，BLE开门
 */
public class OpenGuard {
    private String macAddress;

    private OnOpenListener onOpenListener;

    public OpenGuard(String macAddress, OnOpenListener onOpenListener) {
        this.macAddress = macAddress;
        this.onOpenListener = onOpenListener;
    }

    /**
     * Throws when no listener is set, since every outcome is delivered through it; a non-empty
     * validation message is reported with code 5 and stops the flow before any BLE write.
     */
    public void walk() {
        if (onOpenListener == null) {
            throw new IllegalArgumentException("onOpenListener == null");
        }
        String validateResult = BusinessValidation.validateOpenGuard(ServerUnit.buildObjectData(new String[]{"macAddress"}, new Object[]{macAddress}));
        if (!TextUtils.isEmpty(validateResult)) {
            onOpenListener.openFail(validateResult, 5);
            return;
        }
        OpenDoorWriter.writeOpenDoor(macAddress, new OnBLEWriteDataListener() {
            @Override
            public void onWriteDataFinish() {
                onOpenListener.openSuccess(null);
            }

            @Override
            public void onWriteDataSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int state, BLEGattCallback bleGattCallback) {

            }

            @Override
            public void onWriteDataFail(String errorMsg, int errorCode) {
                onOpenListener.openFail(errorMsg, errorCode);
            }
        });
    }
}
