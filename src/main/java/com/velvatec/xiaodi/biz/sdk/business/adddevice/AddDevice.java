/*
 * Adds a lock through a fixed chain of asynchronous steps, each started only from the previous
 * step's success callback. walk checks the admin mobile and hands this object to a
 * DeviceRegisterSelector. continueAdd checks the MAC and sends the register command. The answer is
 * split into a channel password and firmware text. addManager then adds the admin mobile as an
 * account on the lock, and record finally reports the lock offline or registers it on the server.
 * Any failure ends the chain through addFailure, and no later step runs.
 */
package com.velvatec.xiaodi.biz.sdk.business.adddevice;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.base.util.net.NoHttpUtil;
import com.elrovia.core.BLEUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.qrcode.DeviceQRCode;
import com.velvatec.xiaodi.biz.sdk.register.DeviceRegisterSelector;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers a lock: the lock registers (answering its channel password, then its firmware
 * version as text), takes the manager's mobile number, and the lock is then recorded on the
 * server (online) or handed back for the caller to keep (offline). A lock without a usable MAC
 * is looked for by a scan first.
 */
public class AddDevice {
    private static final String TAG = AddDevice.class.getSimpleName();
    /**
     * Allows the whole day up to 23:59:00, on every week day, through 2099, in the range format
     * BusinessUtil parses. It is sent on both the offline and the online path.
     */
    private static final String DEFAULT_TIME_SET = "00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31";

    /**
     * Not final: setLockmacString may replace it, and continueAdd and every later step read the
     * current value.
     */
    private String lockmacString;
    private final String adminMobile;
    private final String deviceName;
    private final OnAddDeviceListener onAddDeviceListener;

    public AddDevice(String lockmacString, String adminMobile, String deviceName, OnAddDeviceListener onAddDeviceListener) {
        this.lockmacString = lockmacString;
        this.adminMobile = adminMobile;
        this.deviceName = deviceName;
        this.onAddDeviceListener = onAddDeviceListener;
    }

    public void setLockmacString(String lockmacString) {
        this.lockmacString = lockmacString;
    }

    public void walk() {
        // Thrown rather than reported, since without a listener there is nowhere to report.
        if (onAddDeviceListener == null) {
            throw new IllegalArgumentException("onAddDeviceListener == null");
        }
        // Same eleven-digit rule as BusinessValidation.checkMobile; failure is reported with log
        // level 4.
        if (adminMobile == null || !adminMobile.matches("\\d{11}")) {
            onAddDeviceListener.addFailure(XiaodiSdkLibInit.application.getString(R.string.on_validate_mobile_num_failure), 4);
            return;
        }
        new DeviceRegisterSelector()
                .setDeviceQRCode(new DeviceQRCode().setDeviceMac(lockmacString).setDeviceType("lock"))
                .setDeviceNickName(deviceName)
                .setOperatorAccount(adminMobile)
                .setAddDevice(this)
                .setOnAddDeviceListener(onAddDeviceListener)
                .startAdd();
    }

    public void continueAdd() {
        // The MAC is checked here, not in walk, because walk passes it to the selector as given.
        if (!BLEUtil.checkAddress(lockmacString)) {
            onAddDeviceListener.addFailure(XiaodiSdkLibInit.application.getString(R.string.device_mac_address_validate_failure), 4);
            return;
        }
        XiaodiLockCommands.registerLock(lockmacString, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String errorMsg, int loglevel) {
                onAddDeviceListener.addFailure(errorMsg, loglevel);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                byte[] data = response.getData();
                // Data holds four channel-password bytes followed by firmware text. Exactly four
                // bytes gives an empty firmware string; fewer than four fails.
                if (data.length < 4) {
                    onAddDeviceListener.addFailure(XiaodiSdkLibInit.application.getString(R.string.on_received_data_alalysis_failure), 6);
                    return;
                }
                // Spaces are stripped from the hex text; BusinessValidation.checkChannelPwd later
                // expects eight hex digits.
                String channelPwd = ByteUtil.bytesToHexString(ByteUtil.getSubbytes(data, 0, 4)).replace(" ", "");
                // Decoded with the platform charset. trim removes every char at or below a space,
                // so trailing 0x00 padding bytes are dropped too.
                String fireware = new String(data, 4, data.length - 4).trim();
                addManager(channelPwd, fireware);
            }
        });
    }

    private void addManager(final String channelPwd, final String fireware) {
        // The manager account is added only after the lock has answered the register command.
        XiaodiLockCommands.addMobileAccount(lockmacString, adminMobile, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String errorMsg, int loglevel) {
                onAddDeviceListener.addFailure(errorMsg, loglevel);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                record(channelPwd, fireware);
            }
        });
    }

    private void record(final String channelPwd, final String fireware) {
        // Taken once, in local time, so the offline and online results carry the same stamp.
        final String registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Without a network, the caller receives every field needed to register later, including
        // the default manager password.
        if (!NoHttpUtil.checkNetworkAvailable(XiaodiSdkLibInit.application)) {
            LogUtil.i(TAG, "offline: the lock is handed back");
            onAddDeviceListener.addSuccessOffline(lockmacString, "lock", deviceName, fireware, channelPwd, adminMobile,
                    XiaodiSdkLibInit.Default_Manage_Pwd, DEFAULT_TIME_SET, registerTime);
            return;
        }
        // adminMobile fills two argument positions of the server call.
        ServerUnit.getInstance().registerDevice(lockmacString, "lock", registerTime, deviceName, fireware, channelPwd,
                adminMobile, adminMobile, "", "", XiaodiSdkLibInit.Default_Manage_Pwd, "", DEFAULT_TIME_SET, null,
                new ServerUnit.OnServerUnitListener() {
                    @Override
                    public void failure(String errorDesc, int errorCode) {
                        onAddDeviceListener.addFailure(errorDesc, errorCode);
                    }

                    @Override
                    public void success(List items, String desc) {
                        // The server's first list item is passed on, or null when the list is null
                        // or empty.
                        onAddDeviceListener.addSuccessOnline(items == null || items.isEmpty() ? null : items.get(0),
                                lockmacString, channelPwd, fireware);
                    }
                });
    }

    /**
     * The result of adding a lock.
     */
    public interface OnAddDeviceListener {
        /**
         * errorCode carries either a log level from the lock steps or the server's error code.
         */
        void addFailure(String errorMsg, int errorCode);

        /** lockMac, deviceType, deviceName, fireware, channelPwd, managerMobile, managePwd, timeSet, registerTime */
        void addSuccessOffline(String lockMac, String deviceType, String deviceName, String fireware, String channelPwd,
                               String managerMobile, String managePwd, String timeSet, String registerTime);

        /** The server's record, lockMac, channelPwd, fireware */
        void addSuccessOnline(Object serverData, String lockMac, String channelPwd, String fireware);
    }
}
