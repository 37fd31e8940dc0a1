/*
 * Abstract callback for smart-key BLE commands: subclasses supply onFailure and onSuccess, and
 * finish logs a command's outcome and calls one of them.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.listener;

import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.SmartKeyBleResult;

/**
 * 命令执行返回结果接口
 *
 */
public abstract class OnSmartKeyBLEListener {
    /**
     * 命令执行失败
     *
     * @param msg
     */
    public abstract void onFailure(String msg, int errorCode);

    /**
     * 命令执行成功
     *
     * @param result
     */
    public abstract void onSuccess(SmartKeyBleResult result);

    public void finish(boolean status, Object data, String msg, int loglevel) {
        LogUtil.i("OnBongBLEListener", "status=" + status + "\ndata=" + data + "\nmsg=" + msg + "\nloglevel=" + loglevel);
        if (status) {
            // Status true casts data to SmartKeyBleResult, so a non-null object of another type
            // throws ClassCastException; on failure loglevel is passed on as errorCode.
            onSuccess((SmartKeyBleResult) data);
        } else {
            onFailure(msg, loglevel);
        }
    }
}
