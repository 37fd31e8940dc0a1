/*
 * Opens a gate either remotely through the server or locally over BLE, chosen by the remote flag.
 * walk validates MAC, mobile and hduuid, then requires remote to be Y or N in any case. Y routes
 * to hainanRemoteOpen, which sends hduuid to ServerUnit, and N routes to hainanBLEOpen, which
 * writes the mobile number as the lock command payload. Both paths report to the same
 * OnOpenListener.
 */
package com.velvatec.xiaodi.biz.sdk.business.opendoor;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.elrovia.core.BLEGattCallback;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.lockcommand.LockCommandWriter;
import com.velvatec.xiaodi.biz.sdk.business.BusinessValidation;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 门锁外门禁开门类，支持海南的门禁，包含BLE开门和远程开门
 */
public class OpenGuardHaiNan {
    private String macAddress;

    private String remote;

    private String hduuid;

    private String mobile;

    private OnOpenListener onOpenListener;

    public OpenGuardHaiNan(String macAddress, String remote, String hduuid, String mobile, OnOpenListener onOpenListener) {
        this.macAddress = macAddress;
        this.remote = remote;
        this.hduuid = hduuid;
        this.mobile = mobile;
        this.onOpenListener = onOpenListener;
    }

    public void walk() {
        if (onOpenListener == null) {
            throw new IllegalArgumentException("onOpenListener == null");
        }
        String validateResult = BusinessValidation.validateOpenGuardHaiNan(ServerUnit.buildObjectData(new String[]{"macAddress", "mobile", "hduuid"}, new Object[]{macAddress, mobile, hduuid}));
        if (!TextUtils.isEmpty(validateResult)) {
            onOpenListener.openFail(validateResult, 5);
            return;
        }
        // Any remote value other than Y or N, including null, fails with code 6 before either path
        // starts; calling equalsIgnoreCase on the literal keeps a null remote from throwing.
        if (!"Y".equalsIgnoreCase(remote) && !"N".equalsIgnoreCase(remote)) {
            onOpenListener.openFail(XiaodiSdkLibInit.application.getString(R.string.on_not_recognize_remoteee_flag_exception), 6);
            return;
        }
        if ("Y".equalsIgnoreCase(remote)) {
            hainanRemoteOpen();
        } else {
            hainanBLEOpen();
        }
    }

    /**
     * 海南门禁采用BLE开门
     */
    private void hainanBLEOpen() {
        // The payload is the mobile string's bytes in the platform default charset; success is
        // reported only from onWriteDataFinish, with null data.
        LockCommandWriter.writeCommand(macAddress, mobile.getBytes(), new OnBLEWriteDataListener() {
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

    /**
     * 海南门禁开门采用远程开门
     */
    private void hainanRemoteOpen() {
        ServerUnit.getInstance().remoteOpenDooorWithHainan(hduuid, new ServerUnit.OnServerUnitListener() {
            @Override
            public void success(List data, String message) {
                // The server's list is passed straight through as the success data, so the remote
                // path gives callers a List while the BLE path gives null.
                onOpenListener.openSuccess(data);
            }

            @Override
            public void failure(String errorMessage, int errorCode) {
                onOpenListener.openFail(errorMessage, errorCode);
            }
        });
    }
}
