/*
 * Turns one finish(...) call from LockCommandRequest into onSuccess or onFailure, logging every
 * argument first.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener;

import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;

/**
 * The lock's answer to one command.
 */
public abstract class OnXIAODIBLEListener {

    public abstract void onFailure(String errorMsg, int loglevel);

    public abstract void onSuccess(BleLockResponse response);

    public void finish(boolean success, Object data, String errorMsg, int loglevel) {
        LogUtil.i("OnXIAODIBLEListener", "success=" + success + "\ndata=" + data + "\nerrorMsg=" + errorMsg + "\nloglevel=" + loglevel);
        if (success) {
            // data is cast, so a success must carry a BleLockResponse or null; any other type
            // throws ClassCastException.
            onSuccess((BleLockResponse) data);
        } else {
            onFailure(errorMsg, loglevel);
        }
    }
}
