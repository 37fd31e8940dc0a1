/*
 * Requests the lock's fingerprint list over Bluetooth, and the lock's reply goes to the given
 * listener; walk starts the request.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;

/**
 * 从锁上加载指纹数据
 */

public class LoadWilkFingerData {
    /**
     * 锁蓝牙物理地址
     */
    private String deviceMac;
    /**
     * 回调接口
     */
    private OnXIAODIBLEListener onXIAODIBLEListener;

    public LoadWilkFingerData(String deviceMac, OnXIAODIBLEListener onXIAODIBLEListener) {
        this.deviceMac = deviceMac;
        this.onXIAODIBLEListener = onXIAODIBLEListener;
    }

    private void loadWilkFingerData() {
        XiaodiLockCommands.syncFingerprintList(deviceMac, onXIAODIBLEListener);
    }

    /**
     * Rejects a null listener before any command is sent, since the reply has nowhere else to go.
     */
    public void walk() {
        if (onXIAODIBLEListener == null) {
            throw new IllegalArgumentException("onXIAODIBLEListener == null");
        }
        loadWilkFingerData();
    }
}
