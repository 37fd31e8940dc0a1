/*
 * Changes a lock's open password over BLE, then records the new password on the server if the
 * network is up, and restores the lock if the server rejects it. walk records network availability
 * in online and derives defaultOpenPwdStatus from the original password before calling
 * updateOpenPwdOnDevice. Its BLE success either finishes as an offline success or calls
 * updateOpenPwd, and a failure there calls resumeUpdateOpenPwdOnDevice. Both fields are set in
 * walk and read later in callbacks, so the private steps depend on walk having run first.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.text.TextUtils;

import com.base.util.log.LogUtil;
import com.base.util.net.NoHttpUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 修改开锁密码
 */
public class OpenPwdUpdateSimple {
    private static final String tag = "";
    private boolean defaultOpenPwdStatus = false;// 默认开锁密码使能状态
    /**
     * Boxed and null until walk sets it; it is unboxed in the BLE success callback.
     */
    private Boolean online;
    private String macAddress;
    private String originOpenpwd;// 原密码
    private String newOpenpwd;// 新密码
    private String lockPasswordState;

    private BusinessResponse businessResponse;

    public OpenPwdUpdateSimple(String macAddress, String originOpenpwd, String lockPasswordState, String newOpenpwd, BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.originOpenpwd = originOpenpwd;
        this.lockPasswordState = lockPasswordState;
        this.newOpenpwd = newOpenpwd;

        this.businessResponse = businessResponse;
    }

    /**
     * Restores the lock after a server failure. It writes the original password plus "88" if the
     * password was enabled, otherwise eight 0xff bytes.
     */
    private void resumeUpdateOpenPwdOnDevice(final String errorMessage, final int logLevel) {

        byte[] bytes;
        if (defaultOpenPwdStatus) {
            bytes = (originOpenpwd + "88").getBytes();
        } else {
            bytes = new byte[]{(byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff,
                    (byte) 0xff
            };
        }
        XiaodiLockCommands.updateLockOpenPassword(macAddress, bytes, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int level) {

            }

            @Override
            public void onSuccess(BleLockResponse response) {

            }

            // Whatever the lock answers to the restore, finish reports failure with the server's
            // message and level.
            @Override
            public void finish(boolean isSuccess, Object data, String message, int level) {
                super.finish(isSuccess, data, message, level);

                businessResponse.finish(tag, false, null, errorMessage, logLevel);
            }
        });

    }

    private void updateOpenPwd() {

        // Only reached after the lock has accepted newOpenpwd and the network was available when
        // walk ran.
        ServerUnit.getInstance().updateLockPwd(macAddress, newOpenpwd, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int level) {
                resumeUpdateOpenPwdOnDevice(message, level);
            }

            @Override
            public void success(List list, String message) {
                // Result data true means the server was updated; the offline branch passes false
                // instead.
                businessResponse.finish(tag, true, true, message, 4);

            }
        });

    }


    private void updateOpenPwdOnDevice() {

        // Concatenating with "" turns a null newOpenpwd into the text "null" instead of throwing.
        // The bytes are sent with no suffix.
        byte[] bytes = (newOpenpwd + "").getBytes();

        XiaodiLockCommands.updateLockOpenPassword(macAddress, bytes, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int level) {
                businessResponse.finish(tag, false, null, message, level);
            }

            @Override
            public void onSuccess(BleLockResponse response) {

                LogUtil.i(tag, "设备上更新开锁密码成功");
                // Uses the network state taken at the start of walk, not a fresh check. When
                // offline, the change stays on the lock only and the flow ends as a success with
                // data false.
                if (!online) {
                    businessResponse.finish(tag, true, false, XiaodiSdkLibInit.application.getString(R.string.on_update_open_pwd_offline_success), 4);
                    return;
                }
                updateOpenPwd();


            }
        });

    }


    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }

        Object object = ServerUnit.buildObjectData(new String[]{"macAddress", "newOpenpwd"},
                new Object[]{macAddress, newOpenpwd});

        if (!businessResponse.start(tag, object)) return;

        // Sampled once, before any BLE traffic, and reused after the device step.
        online = NoHttpUtil.checkNetworkAvailable(XiaodiSdkLibInit.application);


        // Uses the original password, not the new one: enabled only with state "1" and a
        // six-character originOpenpwd. This decides what the restore writes.
        boolean enableState = "1".equalsIgnoreCase(lockPasswordState) && !TextUtils.isEmpty(originOpenpwd) && originOpenpwd.length() == 6;

        defaultOpenPwdStatus = enableState;// 默认开锁密码使能状态

        updateOpenPwdOnDevice();
    }

}
