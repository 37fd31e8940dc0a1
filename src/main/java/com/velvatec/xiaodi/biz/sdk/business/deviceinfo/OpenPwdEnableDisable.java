/*
 * Flips whether the lock's open password is enabled, first on the lock over BLE and then on the
 * server, and rolls the lock back if the server step fails. walk checks the response sink, reports
 * start, derives the current state from lockPasswordState and openpwd, then calls
 * toggleOpenPwdStateOnDevice. Its BLE success calls updateOpenPwdStatusOnServer, and a failure
 * there calls rollback. defaultOpenPwdStatus is written in walk and read by every later step, so
 * walk must run first.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.text.TextUtils;

import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 开关开锁密码使能
 */
public class OpenPwdEnableDisable {
    private static final String tag = "";
    /**
     * Current enabled state as read in walk. True means it is enabled now, so the device step
     * disables it and the server is sent "0".
     */
    private boolean defaultOpenPwdStatus = false;// 默认开锁密码使能状态

    private String macAddress;

    private String openpwd;

    private String lockPasswordState;

    private BusinessResponse businessResponse;


    public OpenPwdEnableDisable(String macAddress, String openpwd, String lockPasswordState, BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.openpwd = openpwd;
        this.lockPasswordState = lockPasswordState;
        this.businessResponse = businessResponse;

    }

    /**
     * Restores the lock after the server update failed. If the state was off (so the toggle had
     * just enabled it), it writes eight 0xff bytes; otherwise it writes the raw openpwd bytes,
     * with no suffix.
     */
    private void rollback(final String errorMessage, final int logLevel) {
        byte[] bytes;

        if (!defaultOpenPwdStatus) {
            bytes = new byte[]{(byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff
            };
        } else {
            bytes = openpwd.getBytes();
        }


        // Reporting happens only in the finish override, so the lock's reply to the rollback never
        // changes the result; finish always reports failure with the server's message and level.
        XiaodiLockCommands.updateLockOpenPassword(macAddress, bytes, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int level) {

            }

            @Override
            public void onSuccess(BleLockResponse response) {

            }

            @Override
            public void finish(boolean isSuccess, Object data, String message, int level) {
                super.finish(isSuccess, data, message, level);
                businessResponse.finish(tag, false, null, errorMessage, logLevel);

            }
        });

    }

    /**
     * Sends the opposite of the current state: an empty payload when enabled, or openpwd followed
     * by "88" when disabled. For openpwd "123456" the payload is the bytes of "12345688".
     */
    private void toggleOpenPwdStateOnDevice() {

        byte[] bytes;

        if (defaultOpenPwdStatus) {
            bytes = new byte[]{};

        } else {
            // 检测openpwd 是否有误
            if (TextUtils.isEmpty(openpwd)) {
                // Enabling needs a password, so an empty or null openpwd ends the flow with level
                // 4 before any BLE traffic.
                businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.no_open_pwd), 4);
                return;
            }

            bytes = (openpwd + "88").getBytes();

        }

        XiaodiLockCommands.updateLockOpenPassword(macAddress, bytes, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int level) {
                // A BLE failure leaves the server untouched and reports the lock's message and
                // level directly.
                businessResponse.finish(tag, false, null, message, level);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                // 更新开锁密码开关状态 到服务器

                updateOpenPwdStatusOnServer(defaultOpenPwdStatus ? "0" : "1");


            }
        });

    }

    private void updateOpenPwdStatusOnServer(String updatedString) {
        ServerUnit.getInstance().updateDeviceButtonsOpenPasswordState(macAddress, updatedString, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int level) {
                // The lock has already changed by now, so a server failure undoes it before
                // reporting.
                rollback(message, level);
            }

            @Override
            public void success(List list, String message) {
                // Passes the first list element as result data, so a successful server reply must
                // carry at least one item.
                businessResponse.finish(tag, true, list.get(0), message, 4);
            }
        });


    }


    public void walk() {
        // Without a sink no outcome could be reported, so this throws; start returning false stops
        // the flow quietly.
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse ==  null");
        }

        Object object = ServerUnit.buildObjectData(new String[]{"macAddress", "openpwd", "lockPasswordState"},
                new Object[]{macAddress, openpwd, lockPasswordState});

        if (!businessResponse.start(tag, object)) return;

        // Counts as enabled only if lockPasswordState is "1" (case ignored) and openpwd has
        // exactly six characters. For example, "1" with "12345" counts as disabled, so the flow
        // will try to enable it.
        boolean enableState = "1".equalsIgnoreCase(lockPasswordState)&&!TextUtils.isEmpty(openpwd)&&openpwd.length()==6;

        defaultOpenPwdStatus = enableState;// 默认开锁密码使能状态

        toggleOpenPwdStateOnDevice();
    }

}
