/*
 * Sends a Wi-Fi status check command to a lock over BLE and reports the result through the given
 * BusinessResponse. walk first registers the request with the MAC address and software version. It
 * then stops with a "device too old" failure on firmware that fails the 20160811 check, and
 * otherwise writes the command. Only the write-finish and write-fail callbacks report an outcome;
 * the per-write success callback does nothing.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.elrovia.core.BLEGattCallback;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

/**
 * 向锁具发送wifi推送测试命令
 *
 */
public class WifiPushTest {

    private final static String tag = WifiPushTest.class.getSimpleName();
    private String macAddress, softwareVersion;
    private BusinessResponse businessResponse;

    public WifiPushTest(String _macAddress, String _softwareVersion, BusinessResponse _businessResponse) {

        this.macAddress = _macAddress;
        this.softwareVersion = _softwareVersion;
        this.businessResponse = _businessResponse;

    }

    public void walk() {

        if (businessResponse == null)
            throw new IllegalArgumentException("businessResponse == null");

        // When start returns false, walk returns without ever calling finish, so no result is
        // reported for this call.
        if (!businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"macAddress", "softwareVersion"}, new Object[]{macAddress, softwareVersion})))
            return;

        // The version check runs after start, so a rejected device still gets a matching finish
        // call, at log level 4.
        if(!BusinessUtil.supportNewFunctionAfter_20160811(softwareVersion)){
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.device_is_too_old), 4);
            return;
        }

        // Success here means only that the check command was written to the lock. No reply data is
        // read or passed on, so finish gets null data.
        XiaodiLockCommands.checkWifiStatus(macAddress, new OnBLEWriteDataListener() {
            @Override
            public void onWriteDataFail(String _error, int _loglever) {
                businessResponse.finish(tag, false, null, _error, _loglever);
            }

            @Override
            public void onWriteDataFinish() {
                businessResponse.finish(tag, true, null, XiaodiSdkLibInit.application.getString(R.string.on_send_push_check_cmd_success), 4);
            }

            @Override
            public void onWriteDataSuccess(BluetoothGatt _bluetoothGatt, BluetoothGattCharacteristic _bluetoothGattCharacteristic, int _receivedDataLength, BLEGattCallback _bleGattCallback) {

            }
        });

    }
}
