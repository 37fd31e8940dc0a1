package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener;

import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;

/**
 * The lock's answer to the manager password check: still the default (onClear) or changed.
 */
public interface OnXIAODIBLECheckManagePasswordListener {
    void onCheckFailure(String error, int loglevel);

    void onCheckSuccess(BleLockResponse result);

    void onClear(BleLockResponse result);
}
