/*
 * Posted by AliPayQueryTask for any status other than 9000. Only when ToolUtils.isNotFinish
 * accepts the activity does it report failure to the callback and finish the activity.
 */
package com.galronex.soon.communityo2o.wxapi;

import com.dorvilin.base.utils.ToolUtils;

class PayFailRunnable implements Runnable {
    final AliPayQueryTask queryTask;

    PayFailRunnable(AliPayQueryTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void run() {
        if (ToolUtils.isNotFinish(queryTask.activity)) {
            queryTask.activity.notifyPayFail();
            queryTask.activity.finish();
        }
    }
}
