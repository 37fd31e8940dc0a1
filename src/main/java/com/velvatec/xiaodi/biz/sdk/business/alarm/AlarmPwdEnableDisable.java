/*
 * Toggles a lock's alarm password between enabled and disabled. walk checks the inputs through the
 * BusinessResponse, picks the target state from the current one, writes it to the device over BLE,
 * and only then records the new state on the server. If the server update fails, rollback writes
 * the opposite payload back to the device before reporting failure. The alarmPwdStateToUpdate flag
 * is set once in walk and then read by the device step and by rollback, which decide their
 * payloads from it in opposite ways.
 */
package com.velvatec.xiaodi.biz.sdk.business.alarm;

import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 启用/禁用密码报警。
 *
 */
public class AlarmPwdEnableDisable {

    private static final String tag = AlarmPwdEnableDisable.class.getSimpleName();
    private String macAddress;
    private String lockAlarmpasswordstate;
    private String lockAlarmpassword;
    private BusinessResponse businessResponse;

    public AlarmPwdEnableDisable(String macAddress, String lockAlarmpasswordstate, String lockAlarmpassword, BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.lockAlarmpasswordstate = lockAlarmpasswordstate;
        this.lockAlarmpassword = lockAlarmpassword;
        this.businessResponse = businessResponse;
    }

    /**
     * True when this run is enabling the alarm password. It must be set in walk before any BLE
     * call, because both the device step and rollback read it.
     */
    private boolean alarmPwdStateToUpdate = false;

    /**
     * 回滚操作，更新服务器失败则将设备回滚到开始的状态。
     */
    private void rollback(final String errorMsg, final int _loglevel) {
        // Mirrors updateAlarmPwdStateONDevice. When enabling (flag true), the device gets the
        // fixed array again; when disabling, it gets the password back. lockAlarmpassword already
        // carries the "88" walk appended, so "123456" is restored as the bytes of "12345688",
        // eight bytes like the fixed array.
        byte[] data = new byte[]{-1, -1, -1, -1, -1, -1, 56, 56};
        if (!alarmPwdStateToUpdate) {
            data = lockAlarmpassword.getBytes();
        }
        //给设备设置报警密码默认状态
        XiaodiLockCommands.configAlarmPassword(macAddress, data, new OnXIAODIBLEListener() {
            @Override
            public void finish(boolean success, Object result, String message, int loglevel) {
                super.finish(success, result, message, loglevel);
                //将错误信息转递给上层
                businessResponse.finish(tag, false, result, errorMsg, _loglevel);
            }

            @Override
            public void onFailure(String message, int loglevel) {
            }

            @Override
            public void onSuccess(BleLockResponse response) {
            }
        });

    }

    /**
     * 尝试向设备发送报警密码状态指令，该操作会根据 alarmPwdStateToUpdate 的状态来确定
     */
    private void updateAlarmPwdStateONDevice() {
        // The caller gets this fixed array when disabling; enabling replaces it with the suffixed
        // password.
        byte[] data = new byte[]{-1, -1, -1, -1, -1, -1, 56, 56};
        if (alarmPwdStateToUpdate) {//启用时，再用用户发送的密码更新设备中的密码
            data = lockAlarmpassword.getBytes();
        }
        //发送给设备
        XiaodiLockCommands.configAlarmPassword(macAddress, data, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String errorMsg, int loglevel) {
                // A BLE failure ends the flow here. The server is not contacted and no rollback is
                // sent.
                businessResponse.finish(tag, false, null, errorMsg, loglevel);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                //向服务器发送更新
                updateAlarmPwdStateONServer(macAddress, alarmPwdStateToUpdate ? "1" : "0");
            }
        });
    }

    /**
     * 尝试向服务器发送报警状态指令
     *
     * @param lockAlarmpasswordstate 0：禁用；1：启用
     */
    private void updateAlarmPwdStateONServer(String macAddress, String lockAlarmpasswordstate) {
        ServerUnit.getInstance().updateLockAlarmPasswordState(macAddress, lockAlarmpasswordstate, new ServerUnit.OnServerUnitListener() {
            @Override
            public void success(List list, String successMsg) {
                businessResponse.finish(tag, true, list, successMsg, 4);
            }

            @Override
            public void failure(String errorMsg, int loglevel) {
                //回滚操作
                rollback(errorMsg, loglevel);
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
        // start receives the three inputs packed by name. A false result stops the flow before any
        // BLE or server call.
        boolean validate = businessResponse.start(tag, ServerUnit.buildObjectData(
                new String[]{"macAddress", "lockAlarmpasswordstate", "lockAlarmpassword"},
                new Object[]{macAddress, lockAlarmpasswordstate, lockAlarmpassword}));
        if (!validate) {
            return;
        }

        // lockAlarmpasswordstate is the current state. Anything other than "1" (compared
        // case-insensitively, null included) makes this run enable the password; "1" makes it
        // disable.
        if (!"1".equalsIgnoreCase(lockAlarmpasswordstate)) {//未启用，将在成功更新设备后更新状态
            alarmPwdStateToUpdate = true;
        }
        // Changes the field in place, e.g. "123456" becomes "12345688". Both the device step and
        // rollback rely on this suffixed value.
        lockAlarmpassword = lockAlarmpassword + "88";
        //开启流程
        updateAlarmPwdStateONDevice();
    }

}
