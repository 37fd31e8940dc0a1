package com.dorvilin.base.frame.easyrouter;

/**
 * Receives the result of a page opened by EasyRouter.navigation(activity, listener).
 */
public interface OnActivityResultListener {

    void onReceiveResult(ActivityResult result);
}
