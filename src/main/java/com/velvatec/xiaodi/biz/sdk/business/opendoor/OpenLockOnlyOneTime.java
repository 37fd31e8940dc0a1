/*
 * Opens a lock with a one-time key: the server first confirms the temporary key, the lock is then
 * opened over BLE through OpenLock, and the key is disabled on the server afterwards. walk
 * validates and calls xiaodiOnceLockOpenCheck, whose success starts BLE_OnceOpenLock, whose
 * success calls disableOnceKey. A failure at the check or open step ends the chain through
 * openFail.
 */
package com.velvatec.xiaodi.biz.sdk.business.opendoor;

import android.text.TextUtils;

import com.velvatec.xiaodi.biz.sdk.business.BusinessValidation;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 一次性钥匙开锁，开锁成功后禁用临时钥匙
 */
public class OpenLockOnlyOneTime {
    private String macAddress;
    private String channelPwd;
    private String userTimeRange;
    private String userOpenType;
    private String mobile;
    private String lockHost;
    private OnOpenListener onOpenListener;

    public OpenLockOnlyOneTime(String macAddress, String channelPwd, String userTimeRange, String userOpenType, String mobile, String lockHost, OnOpenListener onOpenListener) {
        this.macAddress = macAddress;
        this.channelPwd = channelPwd;
        this.userTimeRange = userTimeRange;
        this.userOpenType = userOpenType;
        this.mobile = mobile;
        this.lockHost = lockHost;
        this.onOpenListener = onOpenListener;
    }

    private void BLE_OnceOpenLock() {
        // lockHost fills OpenLock's mobile argument, which is the value sent with the open
        // command, while mobile is used only for the server check and disable calls. OpenLock's
        // static throttle and its permission and time checks apply here too.
        new OpenLock(macAddress, channelPwd, userTimeRange, userOpenType, lockHost, new OnOpenListener() {
            @Override
            public void openSuccess(Object data) {
                disableOnceKey();
            }

            @Override
            public void openFail(String errorMsg, int errorCode) {
                onOpenListener.openFail(errorMsg, errorCode);
            }
        }).walk();
    }

    private void disableOnceKey() {
        ServerUnit.getInstance().disableUserTempKey(macAddress, mobile, new ServerUnit.OnServerUnitListener() {
            @Override
            public void success(List data, String message) {
                onOpenListener.openSuccess(data);
            }

            @Override
            public void failure(String errorMessage, int errorCode) {
                // 发生错误不影响用户操作
                onOpenListener.openSuccess(errorMessage);
            }
        });
    }

    private void xiaodiOnceLockOpenCheck() {
        ServerUnit.getInstance().checkUserTempKeyState(macAddress, mobile, new ServerUnit.OnServerUnitListener() {
            @Override
            public void success(List data, String message) {
                // The server's data is not inspected; any success response lets the BLE open
                // proceed.
                BLE_OnceOpenLock();
            }

            @Override
            public void failure(String errorMessage, int errorCode) {
                onOpenListener.openFail(errorMessage, errorCode);
            }
        });
    }

    public void walk() {
        if (onOpenListener == null) {
            throw new IllegalArgumentException("onOpenListener == null");
        }

        String validateResult = BusinessValidation.validateOpenLockOnlyOneTime(ServerUnit.buildObjectData(new String[]{"macAddress", "channelPwd", "lockHost", "mobile"}, new Object[]{macAddress, channelPwd, lockHost, mobile}));
        if (!TextUtils.isEmpty(validateResult)) {
            onOpenListener.openFail(validateResult, 5);
            return;
        }
        xiaodiOnceLockOpenCheck();
    }
}
