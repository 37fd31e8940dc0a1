/*
 * Opens the live list screen after a login check: execute runs a TCLoginHelperBridge check with
 * this object as listener only when loginSign() returns false, and the check's success starts
 * TCLiveListActivity while its failure shows a toast.
 */
package com.solnovio.service.activity.xiaozhibo.bridge;

import android.app.Activity;
import android.content.Intent;

import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.service.activity.xiaozhibo.ui.customviews.TCLiveListActivity;

public class LiveListInitBridge implements TCLoginHelperBridge.TCLoginCheckListener {
    private final Activity mActivity;

    public LiveListInitBridge(Activity activity) {
        mActivity = activity;
    }

    /**
     * When loginSign() returns true, no check starts, neither callback runs and no screen opens.
     */
    public void execute() {
        if (!RouterLogin.getUserSignService().loginSign())
            new TCLoginHelperBridge(mActivity).checkTCLogin(this);
    }

    @Override
    public void onLoginFail() {
        ToastUtils.get().shortToast("出现了点小问题，请稍后再试！");
    }

    @Override
    public void onLoginSuccess() {
        mActivity.startActivity(new Intent(mActivity, TCLiveListActivity.class));
    }
}
