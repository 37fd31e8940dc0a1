/*
 * Receives LockCommandRequest's outcome for a Wi-Fi configuration: onConfigSuccess for 0x00 or
 * 0xF0, onLowBattery for 0x02, onConfigFailure otherwise.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener;

import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;

/**
 * The lock's answer to a Wi-Fi configuration.
 */
public interface OnXIAODIBLEConfigWifiListener {
    void onConfigSuccess(BleLockResponse result);

    void onConfigFailure(String error, int loglevel);

    void onLowBattery(BleLockResponse result);
}
