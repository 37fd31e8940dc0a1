package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener;

import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;

/**
 * The lock's reports while a finger is collected: each template taken, then the stored finger.
 */
public interface OnXIAODIBLECollectFingerListener {
    void onTemplateCollectSuccess(long templateCount, BleLockResponse result);

    void onCollectSuccess(String fingerId, long fingerPageId, BleLockResponse result);

    void onCollectFailure(String error, int loglevel);
}
