/*
 * Connects to a smart key by running the helper's default write and reports the outcome through
 * the BusinessResponse. The per-write callback onWriteDataSuccess is empty. finish(true) is
 * reached only when the helper reports the whole write finished, and a write failure finishes with
 * false and the helper's message and code.
 */
package com.velvatec.xiaodi.biz.sdk.business.smartkey;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.elrovia.core.BLEGattCallback;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.SmartKeyBleHelper;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

/**
 * 连接智能钥匙
 */
public class ConnSmartKey {

    private static final String tag = ConnSmartKey.class.getSimpleName();

    private BusinessResponse businessResponse;
    private String smartKeyName;// 智能钥匙名

    public ConnSmartKey(String smartKeyName, BusinessResponse businessResponse) {
        this.smartKeyName = smartKeyName;
        this.businessResponse = businessResponse;
    }

    /**
     * Throws IllegalArgumentException when businessResponse is null, because every outcome is
     * reported through it.
     */
    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }
        String[] keys = new String[]{"smartKeyName"};
        Object[] values = new Object[]{smartKeyName};
        if (businessResponse.start(tag, ServerUnit.buildObjectData(keys, values))) {
            // finish is called from the write callbacks, so this method returns before the outcome
            // is known.
            SmartKeyBleHelper.writeDefault(smartKeyName, new OnBLEWriteDataListener() {
                @Override
                public void onWriteDataFail(String message, int code) {
                    businessResponse.finish(tag, false, null, message, code);
                }

                @Override
                public void onWriteDataFinish() {
                    businessResponse.finish(tag, true, null, null, 4);
                }

                @Override
                public void onWriteDataSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int i,
                                               BLEGattCallback callback) {
                }
            });

        }
    }
}
