package com.frame.mob.share.interfaces;

import com.frame.mob.share.ShareInfo;

/**
 * Outcome of a share; onComplete follows every success, cancel or error.
 */
public interface IShareListener {

    void onStart();

    void onSuccess(ShareInfo shareInfo);

    void onCancel(ShareInfo shareInfo);

    void onError(ShareInfo shareInfo, Throwable throwable);

    void onComplete(ShareInfo shareInfo);
}
