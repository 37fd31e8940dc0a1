/*
 * Unregisters a lock in two steps: a Bluetooth clear-account command to the lock, then removal of
 * the user-device binding on the server. walk first asks businessResponse.start to allow the run,
 * then logoutLockOnBLE picks a path by lock type and version. For locks matched by
 * BusinessUtil.is_T510_S800_20161124, the server step begins once the write finishes and success
 * is reported at once. For other locks it waits for the lock's reply, and after server success the
 * Bluetooth link is closed before success is reported. Every outcome ends in one
 * businessResponse.finish call.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.elrovia.core.BLEGattCallback;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 注销设备：先通过蓝牙向锁发送注销命令，再删除服务器上的绑定关系。
 */
public class Logout {
    private static final String tag = Logout.class.getSimpleName();
    private String lockmac;
    private String meterType;
    private String softwareVersion;
    /**
     * Set in logoutLockOnBLE and read in the server success callback to pick how the run finishes,
     * so the BLE step must run before the server step.
     */
    private boolean is_T510_S800_20161124 = false;
    private BusinessResponse businessResponse;

    /**
     * 注销锁
     *
     * @param lockmac          蓝牙锁物理地址
     * @param businessResponse 回调接口
     */
    public Logout(String lockmac, String meterType, String softwareVersion, BusinessResponse businessResponse) {
        this.lockmac = lockmac;
        this.meterType = meterType;
        this.softwareVersion = softwareVersion;
        this.businessResponse = businessResponse;
    }

    /**
     * Closes the Bluetooth link and then reports success with the server's list and message,
     * whatever the disconnect outcome was; the empty onSuccess and onFailure bodies leave finish
     * as the only path to the caller.
     */
    private void disconnect(final String _tag, final List _data, final String _msg) {
        new DisconnectLockImmediately(lockmac, new BusinessResponse() {
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onFailure(String error, int errorCode) {


            }

            @Override
            public void finish(String tag, boolean isSuccess, Object object, String msg, int BLEDeviceConnectStatus) {
                super.finish(tag, isSuccess, object, msg, BLEDeviceConnectStatus);
                businessResponse.finish(_tag, true, _data, _msg, 4);
            }
        }).walk();

    }

    /**
     * 在蓝牙端向注销锁发送注销命令
     */
    private void logoutLockOnBLE() {
        // Reset on each call so that an instance reused for a second run does not keep the
        // previous branch.
        is_T510_S800_20161124 = false;
        if (BusinessUtil.is_T510_S800_20161124(meterType, softwareVersion)) {
            is_T510_S800_20161124 = true;
            // For this lock type only the write is watched: the server step starts when the write
            // finishes, and no reply from the lock is awaited.
            XiaodiLockCommands.clearMobileAccount(lockmac, (Object) new OnBLEWriteDataListener() {
                @Override
                public void onWriteDataSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, BLEGattCallback bleGattCallback) {
                    LogUtil.i(tag, "写数据成功，写入的数据:" + ByteUtil.bytesToHexString(characteristic.getValue()));
                }

                @Override
                public void onWriteDataFinish() {
                    LogUtil.i(tag, "蓝牙注销设备成功,is_T510_S800_20161124");
                    logoutLockOnServer();
                }

                @Override
                public void onWriteDataFail(String errorMsg, int BLELogLevel) {
                    businessResponse.finish(tag, false, null, errorMsg, BLELogLevel);
                }


            });
        } else {
            // For other locks the server step starts only after the lock's reply arrives.
            XiaodiLockCommands.clearMobileAccount(lockmac, (Object) new OnXIAODIBLEListener() {
                @Override
                public void onSuccess(BleLockResponse response) {
                    LogUtil.i(tag, "蓝牙注销设备成功");
                    logoutLockOnServer();
                }

                @Override
                public void onFailure(String errorMsg, int BLELogLevel) {
                    businessResponse.finish(tag, false, null, errorMsg, BLELogLevel);
                }
            });
        }
    }

    /**
     * 在服务器端删除用户和设备的绑定关系
     */
    private void logoutLockOnServer() {
        ServerUnit.getInstance().logoutDevice(lockmac, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String errorMsg, int errorCode) {
                businessResponse.finish(tag, false, null, errorMsg, errorCode);

            }

            @Override
            public void success(List result, String successMsg) {
                // This path finishes with the first element of the server list and leaves the link
                // as it is; other locks pass the whole list on to disconnect.
                if (is_T510_S800_20161124) {
                    businessResponse.finish(tag, true, result.get(0), successMsg, 4);
                } else {
                    disconnect(tag, result, successMsg);
                }
            }
        });
    }

    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }
        // start receives the three inputs as object data; a false return ends the run before any
        // Bluetooth command is sent.
        if (!businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"lockmac", "meterType", "softwareVersion"}, new String[]{lockmac, meterType, softwareVersion}))) {
            return;
        }
        logoutLockOnBLE();
    }
}
