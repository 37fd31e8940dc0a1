/*
 * Tells a connected lock to drop the BLE link and reports the outcome through businessResponse.
 * Every report has success set to true except the one for an invalid address. walk validates the
 * address, returns early when no connection exists, arms a one-second Timer and then sends the
 * disconnect command. Whichever comes first, the command's write callback or the timer, sets the
 * finish flag under a lock on the static tag and reports; the later one does nothing. On timeout
 * the GATT connection is closed locally without waiting for any response.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.elrovia.R;
import com.elrovia.core.BLEGattCallback;
import com.elrovia.core.BLEInit;
import com.elrovia.core.BLEManage;
import com.elrovia.core.BLEUtil;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 直接断开与锁的连接
 */

public class DisconnectLockImmediately {
    private static final String tag = DisconnectLockImmediately.class.getSimpleName();

    private String deviceMac = null;
    private BusinessResponse businessResponse = null;
    /**
     * Set once by whichever of the timer or a write callback runs first. It is read and written
     * only inside synchronized (tag), a lock shared by every instance.
     */
    private boolean finish = false;

    public DisconnectLockImmediately(String deviceMac, BusinessResponse businessResponse) {
        this.deviceMac = deviceMac;
        this.businessResponse = businessResponse;
    }

    public void walk() {
        // A missing listener is a caller error and throws, because every outcome below is reported
        // through it.
        if (businessResponse == null)
            throw new IllegalArgumentException("businessResponse ==  null");

        if (!BLEUtil.checkAddress(deviceMac)) {
            businessResponse.finish(tag, false, null, BLEInit.application.getString(R.string.device_mac_address_validate_failure), 4);
            return;
        }

        if (!BLEManage.checkConnectStatus(deviceMac)) {
            // A lock that is not connected counts as already disconnected, so this reports
            // success, with a message.
            businessResponse.finish(tag, true, null, BLEInit.application.getString(R.string.connection_not_exist), 4);
            return;
        }

        // A new Timer is created for each call; its task cancels it after running, which also
        // releases the timer when the write callback has already reported.
        final Timer timer = new Timer();
        // 若没有收到写入数据等回调，直接关闭连接
        TimerTask timeoutTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (tag) {
                    if (!finish) {
                        finish = true;
                        BLEManage.disconnectNoCareResponse(BLEManage.getBluetoothGatt(deviceMac));
                        // The timer runs on its own thread, so the report is posted to the main
                        // looper; the write callbacks report directly on whatever thread calls
                        // them.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                businessResponse.finish(tag, true, null, BLEInit.application.getString(R.string.disconnect_on_timeout), 4);
                            }
                        });
                    }
                }
                timer.cancel();
            }
        };

        // The timer is armed before the command is sent, so even a command that never calls back
        // ends in a report after 1000 ms.
        timer.schedule(timeoutTimerTask, 1000);
        disconnectLockImmediately();
    }


    /**
     * 通知锁立即断开连接
     */
    private void disconnectLockImmediately() {
        XiaodiLockCommands.disconnectDevice(deviceMac,
                new OnBLEWriteDataListener() {
                    @Override
                    public void onWriteDataFinish() {
                        synchronized (tag) {
                            if (!finish) {
                                businessResponse.finish(tag, true, null, null, 4);
                                finish = true;
                            }
                        }
                    }

                    @Override
                    public void onWriteDataFail(String error, int errorCode) {
                        synchronized (tag) {
                            if (!finish) {
                                // A write failure still reports success as true, passing the write
                                // error and code as the message.
                                businessResponse.finish(tag, true, null, error, errorCode);
                                finish = true;
                            }
                        }
                    }

                    // Left empty: completion is taken only from onWriteDataFinish or
                    // onWriteDataFail.
                    @Override
                    public void onWriteDataSuccess(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int type, BLEGattCallback callback) {

                    }
                });
    }
}
