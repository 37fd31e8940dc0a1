/*
 * Toggles the lock's Wi-Fi on the lock over BLE and then on the server. On server success it
 * disconnects from the lock before reporting success; on server failure it sets the lock back to
 * its earlier state. walk checks the software version and derives defaultWifiState, then
 * lockWifiSwitchReal sends the opposite state and lockWifiSwitchOnServer records it. Either
 * disconnect or resumeLockWifiSwitch then ends the flow. defaultWifiState is set in walk and read
 * by every later step.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.text.TextUtils;

import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 开关wifi使能
 */
public class WifiEnableDisable {

    private static final String tag = "WifiEnableDisable";

    private String macAddress;

    private String softwareVersion;

    /**
     * Used only to decide the current state: an empty SSID counts as disabled even when wifiState
     * is "1".
     */
    private String wifiSSID;

    private String wifiState;

    private boolean defaultWifiState = false;

    private BusinessResponse businessResponse;


    public WifiEnableDisable(String macAddress, String softwareVersion, String wifiSSID, String wifiState, BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.softwareVersion = softwareVersion;
        this.wifiSSID = wifiSSID;
        this.wifiState = wifiState;
        this.businessResponse = businessResponse;
    }

    /**
     * Runs DisconnectLockImmediately with its own response, which ignores that step's outcome.
     */
    private void disconnect(final String lockMac, final String resultTag, final String resultMessage, final int resultLogLevel) {

        new DisconnectLockImmediately(lockMac, new BusinessResponse() {
            @Override
            public void onFailure(String message, int level) {

            }

            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void finish(String responseTag, boolean isSuccess, Object data, String message, int level) {
                super.finish(responseTag, isSuccess, data, message, level);

                // The Wi-Fi change has already succeeded on both lock and server, so the
                // disconnect result is not passed on and success is reported with the server's
                // message.
                businessResponse.finish(resultTag, true, null, resultMessage, resultLogLevel);
            }
        }).walk();
    }


    private void lockWifiSwitchOnServer(final String lockmac, String stateString) {

        ServerUnit.getInstance().updateDeviceWifiState(lockmac, stateString, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int level) {
                LogUtil.i(tag, "服务器上wifi切换失败，回滚设备上的操作");
                // The lock already holds the new Wi-Fi state, so the failure is reported only
                // after trying to restore it.
                resumeLockWifiSwitch(message, level);
            }

            @Override
            public void success(List list, String message) {
                // 切换wifi成功，提示已断开 并断连
                disconnect(lockmac, tag, message, 4);
            }
        });

    }

    private void lockWifiSwitchReal() {
        // Sends the negation of the current state; for example, true (currently enabled) sends
        // false.
        XiaodiLockCommands.toggleWifiStatus(macAddress, !defaultWifiState, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int level) {
                businessResponse.finish(tag, false, null, message, level);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                // The server string is the new state: "0" after disabling, "1" after enabling.
                lockWifiSwitchOnServer(macAddress, defaultWifiState ? "0" : "1");
            }
        });
    }

    /**
     * Writes the original state back to the lock. If that BLE write fails, the flow reports the
     * BLE message as both data and message. If it succeeds, it reports the server's error with the
     * lock's response as data.
     */
    private void resumeLockWifiSwitch(final String error, final int loglever) {

        XiaodiLockCommands.toggleWifiStatus(macAddress, defaultWifiState, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int level) {
                businessResponse.finish(tag, false, message, message, level);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                businessResponse.finish(tag, false, response, error, loglever);

            }
        });

    }


    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }

        Object object = ServerUnit.buildObjectData(new String[]{"macAddress", "softwareVersion"},
                new Object[]{macAddress, softwareVersion});

        if (!businessResponse.start(tag, object)) return;

        boolean isNewDeviceAfter_20160811 = BusinessUtil.supportNewFunctionAfter_20160811(softwareVersion);

        // Too-old firmware finishes with level 4 before any BLE traffic.
        if (!isNewDeviceAfter_20160811) {
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.device_is_too_old), 4);
            return;
        }

        // Enabled only when wifiState is "1" (case ignored) and wifiSSID is non-empty.
        boolean enableState = "1".equalsIgnoreCase(wifiState) && !TextUtils.isEmpty(wifiSSID);

        defaultWifiState = enableState;// 默认wifi使能状态


        lockWifiSwitchReal();
    }
}
