/*
 * Runs a chain of checks and two BLE exchanges to open a lock, reporting the outcome through
 * OnOpenListener. walk throttles and validates, then bleOpenPermissionCheck, userTimePeriodCheck
 * and getOpenSecretKeyFromBLE each either fail with a message or call the next step. The lock is
 * first asked for an 8-byte device key; onSecretKeyListener stores it in mSecretKeyBytes and calls
 * openDsmSecondLock, whose onOpenResultListener records the open time and reports the voltage. The
 * cipher flag, set only by the longer constructor, switches both BLE calls to variants that also
 * send deviceSekey and deviceSekeyCipher.
 */
package com.velvatec.xiaodi.biz.sdk.business.opendoor;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command.LockConstants;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;
import com.velvatec.xiaodi.biz.sdk.business.BusinessValidation;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

/**
 * 开锁类
 */
public class OpenLock {
    private static final String tag = OpenLock.class.getSimpleName();
    /**
     * 设备密钥
     */
    private byte[] mSecretKeyBytes = null;
    /**
     * 蓝牙mac地址
     */
    private String macAddress;
    /**
     * 信道密码
     */
    private String channelPwd;
    /**
     * 用户是否可以开门时间段
     */
    private String userTimeRange;
    /**
     * 用户开门类型
     */
    private String userOpenType;

    /**
     * 用户手机号
     */
    private String mobile;
    /**
     * 上次开锁时间
     */
    private static long lastOpenTime;

    private OnOpenListener onOpenListener;

    /**
     * 密文密钥
     */
    private String deviceSekey;
    /**
     * 密文密钥校验码
     */
    private String deviceSekeyCipher;
    /**
     * 密钥是否为密文
     */
    private boolean cipher = false;

    public OpenLock(String macAddress, String channelPwd, String userTimeRange, String userOpenType, String mobile, OnOpenListener onOpenListener) {
        this.macAddress = macAddress;
        this.channelPwd = channelPwd;
        this.userTimeRange = userTimeRange;
        this.userOpenType = userOpenType;
        this.mobile = mobile;
        this.onOpenListener = onOpenListener;
    }

    /**
     * Only this constructor sets cipher, so the key-fetch and open variants that carry deviceSekey
     * and deviceSekeyCipher are used only for instances built here.
     */
    public OpenLock(String macAddress, String channelPwd, String userTimeRange, String userOpenType, String mobile, String deviceSekey, String deviceSekeyCipher, OnOpenListener onOpenListener) {
        this(macAddress, channelPwd, userTimeRange, userOpenType, mobile, onOpenListener);
        this.deviceSekey = deviceSekey;
        this.deviceSekeyCipher = deviceSekeyCipher;
        this.cipher = true;
    }

    /**
     * 检查用户蓝牙开门权限
     */
    private void bleOpenPermissionCheck() {
        // Mobile opening is allowed only for open types 2, 3, 6 and 7; anything else, including
        // null, fails with code 5.
        if (!"2".equalsIgnoreCase(userOpenType) && !"3".equalsIgnoreCase(userOpenType) && !"6".equalsIgnoreCase(userOpenType) && !"7".equalsIgnoreCase(userOpenType)) {
            onOpenListener.openFail(XiaodiSdkLibInit.application.getString(R.string.please_open_your_mobile_open_door_permission), 5);
            return;
        }
        userTimePeriodCheck();
    }

    /**
     * 检查用户是否在开门时间段内
     */
    private void userTimePeriodCheck() {
        if (BusinessUtil.timeRangeInvalid(userTimeRange)) {
            onOpenListener.openFail(XiaodiSdkLibInit.application.getString(R.string.current_time_is_forbidden_opening_door), 5);
            return;
        }
        getOpenSecretKeyFromBLE();
    }

    /**
     * 获取设备密钥
     */
    private void getOpenSecretKeyFromBLE() {
        // The time bytes are only checked for null here; a null result fails with code 6 before
        // any BLE command is sent.
        byte[] currentTime = BusinessUtil.parseTimeAsYearMonthDayWeekHourMinuteSecond();
        if (currentTime == null) {
            onOpenListener.openFail(XiaodiSdkLibInit.application.getString(R.string.on_parse_time_info_failure), 6);
            return;
        }
        // 处理输入的信道密码
        byte[] password = new byte[4];
        String input = channelPwd;
        // Requires exactly 8 characters, read as four two-digit hex pairs: "0A1B2C3D" gives 0x0A,
        // 0x1B, 0x2C, 0x3D. Empty, null or any other length fails with code 6.
        if (!TextUtils.isEmpty(input) && input.length() == 8) {
            // 字符串拆分为两两一组
            String[] strands = new String[password.length];
            for (int i = 0; i < strands.length; i++) {
                strands[i] = input.substring(i * 2, i * 2 + 2);
                password[i] = (byte) Integer.parseInt(strands[i], 16);
            }
        } else {
            // 信道密码长度错误
            onOpenListener.openFail(XiaodiSdkLibInit.application.getString(R.string.on_lock_channel_pwd_error), 6);
            return;
        }
        // 开始发送指令，获取设备密钥
        if (cipher) {
            XiaodiLockCommands.getSecretKeyWithParams(macAddress, deviceSekey, deviceSekeyCipher, onSecretKeyListener);
        } else {
            XiaodiLockCommands.getSecretKey(macAddress, onSecretKeyListener);
        }
    }

    private OnXIAODIBLEListener onSecretKeyListener = new OnXIAODIBLEListener() {
        @Override
        public void onFailure(String errorMsg, int errorCode) {
            onOpenListener.openFail(errorMsg, errorCode);
        }

        @Override
        public void onSuccess(BleLockResponse response) {
            // 处理命令返回的数据域：设备密钥
            LogUtil.i(tag, "数据区长度=" + response.getData().length);
            // The key must be exactly 8 bytes; a shorter or longer data field stops the flow with
            // code 6, and no open command is sent.
            if (response.getData().length != 8) {
                // 设备返回的密钥数据错误，终止开门流程直接返回
                onOpenListener.openFail(XiaodiSdkLibInit.application.getString(R.string.on_device_secret_key_returned_error), 6);
                return;
            }
            LogUtil.i(tag, "密钥获取成功");
            // 接下来真正进行开锁操作
            mSecretKeyBytes = response.getData();
            openDsmSecondLock();
        }
    };

    /**
     * 2代锁开门操作
     */
    private void openDsmSecondLock() {
        if (cipher) {
            XiaodiLockCommands.openLockEnhanceWithExtra(macAddress, mobile, channelPwd, mSecretKeyBytes, deviceSekey, deviceSekeyCipher, onOpenResultListener);
        } else {
            XiaodiLockCommands.openLockEnhance(macAddress, mobile, channelPwd, mSecretKeyBytes, onOpenResultListener);
        }
    }

    /**
     * 开锁结果返回监听
     */
    private OnXIAODIBLEListener onOpenResultListener = new OnXIAODIBLEListener() {
        @Override
        public void onFailure(String errorMsg, int errorCode) {
            onOpenListener.openFail(errorMsg, errorCode);
        }

        @Override
        public void onSuccess(BleLockResponse response) {
            // 数据区为设备电压
            byte[] dataBytes = response.getData();
            LogUtil.i(tag, "开锁成功，返回的数据区数据：" + ByteUtil.bytesToHexString(dataBytes));
            // The data field is converted to a number, which is passed to openSuccess as the
            // voltage.
            long voltage = ByteUtil.lessThan4bytesInt(dataBytes);
            LogUtil.i(tag, "当前设备电压：" + voltage);
            // Set only on success, and static, so the throttle in walk applies across all OpenLock
            // instances, including those created by OpenLockOnlyOneTime.
            lastOpenTime = System.currentTimeMillis();
            onOpenListener.openSuccess(voltage);
        }
    };

    public void walk() {
        if (onOpenListener == null) {
            throw new IllegalArgumentException("onOpenListener == null");
        }
        // lastOpenTime starts at 0, so the first open in the process passes; afterwards any
        // attempt within LockConstants.timeoutMillis of the last successful open fails with code 5
        // before any check or BLE traffic. Failed opens do not update the time.
        if (System.currentTimeMillis() - lastOpenTime <= LockConstants.timeoutMillis) {
            //no frequent operation
            onOpenListener.openFail(XiaodiSdkLibInit.application.getString(R.string.on_open_frequency_so_fast), 5);
            return;
        }
        // Validation covers only MAC, channel password and mobile; the open type and time range
        // are checked afterwards in the chain.
        String validateResult = BusinessValidation.validateOpenLock(ServerUnit.buildObjectData(new String[]{"macAddress", "channelPwd", "mobile"}, new Object[]{macAddress, channelPwd, mobile}));
        if (!TextUtils.isEmpty(validateResult)) {
            onOpenListener.openFail(validateResult, 5);
            return;
        }
        bleOpenPermissionCheck();
    }

}
