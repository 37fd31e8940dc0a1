/*
 * Runs a UnionPay payment from a transparent activity. start() passes the order string as the
 * "data" extra, getIntentData keeps it, and onInitStart hands it to UPPayAssistEx.startPay. The
 * SDK's answer arrives in onActivityResult, where the pay_result extra picks the success or
 * failure path before the activity finishes. Both outcomes reach the static callback registered
 * through setPayCallBack.
 */
package com.galronex.soon.communityo2o.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.pay.R;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.plank.common.ActivityCommon;
import com.unionpay.UPPayAssistEx;

public class UnionPayEntryActivity extends ActivityCommon {
    private String payData;

    /**
     * Shared across instances and reset to null in onDestroy, so it must be set before each start
     * for the result to be delivered.
     */
    private static OnPayCallBack payCallBack;

    public static void setPayCallBack(OnPayCallBack pay_CallBack) {
        payCallBack = pay_CallBack;
    }

    public static void start(ActivityFrame frame, String data) {
        Intent goIntent = new Intent(frame, UnionPayEntryActivity.class);
        goIntent.putExtra("data", data);
        frame.startActivity(goIntent);
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        payData = intent.getStringExtra("data");
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.widget_layout_transparent;
    }

    @Override
    public void onInitStart() {
        showLoading(false);
        UPPayAssistEx.startPay(this, null, null, payData, "00");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payCallBack = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = data.getExtras();
        // A missing pay_result becomes an empty string. That string, like every value other than
        // "success" in any letter case, takes the failure path.
        String resultStr = bundle.getString("pay_result", "");
        if (StringUtils.isEqualsIgnoreCase(resultStr, "success")) {
            notifyPaySuccess();
        } else {
            notifyPayFail();
        }
        finish();
    }

    public void notifyPaySuccess() {
        if (payCallBack != null) {
            payCallBack.onPaySuccess();
        }
    }

    public void notifyPayFail() {
        if (payCallBack != null) {
            payCallBack.onPayFail();
        }
    }

}
