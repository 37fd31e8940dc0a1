/*
 * Makes the blocking payV2 call off the main thread using the activity's stored order string. It
 * then posts PaySuccessRunnable or PayFailRunnable to the app handler after 100 ms, chosen by the
 * resultStatus entry.
 */
package com.galronex.soon.communityo2o.wxapi;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;

import java.util.Map;

class AliPayQueryTask implements Runnable {
    final AliPayEntryActivity activity;

    AliPayQueryTask(AliPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> result = activity.payTask.payV2(activity.payData, true);
        String resultStatus = result.get("resultStatus");
        // 9000 表示支付成功
        if (StringUtils.isEqualsIgnoreCase(resultStatus, "9000")) {
            //支付宝支付回调
            BaseApp.handler().postDelayed(new PaySuccessRunnable(this), 100);
        } else {
            BaseApp.handler().postDelayed(new PayFailRunnable(this), 100);
        }
    }
}
