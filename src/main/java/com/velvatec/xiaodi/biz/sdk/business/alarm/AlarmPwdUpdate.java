/*
 * Changes a lock's alarm password. walk checks the inputs through the BusinessResponse, writes the
 * new password with an "88" suffix to the device over BLE, and on success stores the unsuffixed
 * password on the server. If the server rejects it, resumeUpdateAlarmPwdONBLE puts the device back
 * to the original password, or to a fixed eight-byte payload when no six-character original
 * exists. It then reports failure with the server's error. newAlarmPwd is changed in walk and read
 * again in the BLE success callback.
 */
package com.velvatec.xiaodi.biz.sdk.business.alarm;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 更新报警密码。报警密码由用户自己输入
 *
 */
public class AlarmPwdUpdate {

    private static final String tag = AlarmPwdUpdate.class.getSimpleName();
    /**
     * 锁的MAC地址。
     */
    private String macAddress;
    /**
     * 原始报警密码。
     */
    private String originAlarmPwd;
    /**
     * 要设置的新密码。
     */
    private String newAlarmPwd;
    private BusinessResponse businessResponse;

    /**
     * Only stores the arguments; nothing is checked or sent until walk is called.
     */
    public AlarmPwdUpdate(String macAddress, String originAlarmPwd, String newAlarmPwd, BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.originAlarmPwd = originAlarmPwd;
        this.newAlarmPwd = newAlarmPwd;
        this.businessResponse = businessResponse;
    }

    /**
     * 当某一步操作失败时，进行回滚操作。
     */
    private void resumeUpdateAlarmPwdONBLE(final String _error, final int _loglevel) {
        byte[] byteRollbackAlarmPwd;
        // Only a non-empty original of exactly six characters counts as set. Null, empty or any
        // other length sends the fixed payload instead, e.g. "12345" falls back while "123456"
        // restores "12345688".
        if (TextUtils.isEmpty(originAlarmPwd) || originAlarmPwd.length() != 6) {
            LogUtil.i(tag, "原始报警密码识别为未设置，下发关闭报警密码指令到设备上");
            byteRollbackAlarmPwd = new byte[]{-1, -1, -1, -1, -1, -1, '8', '8'};
        } else {
            LogUtil.i(tag, "原始报警密码识别为已设置，下发开启报警密码指令到设备上");
            byteRollbackAlarmPwd = (originAlarmPwd + "88").getBytes();
        }
        LogUtil.i(tag, "回滚报警密码更新操作，回滚的数据=" + ByteUtil.bytesToHexString(byteRollbackAlarmPwd));
        XiaodiLockCommands.configAlarmPassword(macAddress, byteRollbackAlarmPwd, new OnXIAODIBLEListener() {
            @Override
            public void finish(boolean success, Object data, String errorMsg, int loglevel) {
                super.finish(success, data, errorMsg, loglevel);
                // Always reports failure with the server's message and level, ignoring the
                // rollback command's own success flag and message.
                businessResponse.finish(tag, false, data, _error, _loglevel);
            }

            @Override
            public void onFailure(String _errorMsg, int _loglevel) {

            }

            @Override
            public void onSuccess(BleLockResponse response) {

            }
        });
    }

    /**
     * 尝试向服务器更新报警密码
     */
    private void updateAlarmPwdONServer(String macAddress, String alarmPwd) {
        ServerUnit.getInstance().updateLockAlarmPassword(macAddress, alarmPwd, new ServerUnit.OnServerUnitListener() {
            @Override
            public void success(List list, String successMsg) {
                // Success is reported only once both device and server hold the new password.
                businessResponse.finish(tag, true, list, successMsg, 4);
            }

            @Override
            public void failure(String errorMsg, int loglevel) {
                // The device already holds the new password, so it is rolled back before the
                // failure reaches the caller.
                resumeUpdateAlarmPwdONBLE(errorMsg, loglevel);
            }
        });
    }

    /**
     * 启动流程
     */
    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse ==  null");
        }
        // Validation sees the raw passwords, before the suffix is appended below.
        boolean validate = businessResponse.start(tag, ServerUnit.buildObjectData(
                new String[]{"macAddress", "originAlarmPwd", "newAlarmPwd"},
                new Object[]{macAddress, originAlarmPwd, newAlarmPwd}));
        if (!validate) {
            return;
        }
        // Changes the field in place. The device receives the suffixed form, e.g. "654321" becomes
        // "65432188", eight bytes.
        newAlarmPwd = newAlarmPwd + "88";
        //开启流程
        byte[] byteAlarmPwd = newAlarmPwd.getBytes();

        LogUtil.i(tag, "新设置的报警密码数据=" + ByteUtil.bytesToHexString(byteAlarmPwd));
        XiaodiLockCommands.configAlarmPassword(macAddress, byteAlarmPwd, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String errorMsg, int loglevel) {
                // A BLE failure ends the flow without contacting the server and without a
                // rollback.
                businessResponse.finish(tag, false, null, errorMsg, loglevel);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                // Drops the two suffix characters again, so the server stores the password as
                // entered ("654321" in the example above).
                updateAlarmPwdONServer(macAddress, newAlarmPwd.substring(0, newAlarmPwd.length() - 2));
            }
        });
    }

}
