/*
 * Base for global dialogs shown as activities: destroying one tells GlobalDialogManager to show
 * the next queued dialog, and it opts out of the activity stack.
 */
package com.solnovio.common.globaldialog;

import com.solnovio.plank.common.ActivityCommon;

/**
 * Description:全局弹窗activity，在onDestroy中调用GlobalDialog请求链的下一节点。请所有全局弹窗类型的Activity继承
 */
public abstract class GlobalDialogActivity extends ActivityCommon {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalDialogManager.newInstance().over();

    }

    @Override
    public boolean addActivityStack() {
        return false;
    }
}
