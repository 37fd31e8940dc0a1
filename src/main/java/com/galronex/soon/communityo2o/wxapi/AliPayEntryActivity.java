/*
 * Hosts an Alipay payment behind a transparent layout. start() launches it with the order string,
 * getIntentData keeps that string, and onInitStart builds a PayTask and runs AliPayQueryTask on
 * the disk-IO executor. That task's result comes back through notifyPaySuccess or notifyPayFail,
 * which forward it to the static callback set with setPayCallBack.
 */
package com.galronex.soon.communityo2o.wxapi;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.task.TaskEngine;
import com.solnovio.pay.R;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.plank.common.ActivityCommon;

public class AliPayEntryActivity extends ActivityCommon {
    String payData;
    PayTask payTask;

    /**
     * Static, so it can be registered before the activity exists. It is shared by every instance
     * and reset to null in onDestroy, so setPayCallBack has to be called before each start for the
     * result to be delivered.
     */
    private static OnPayCallBack payCallBack;

    public static void setPayCallBack(OnPayCallBack pay_CallBack) {
        payCallBack = pay_CallBack;
    }

    public static void start(ActivityFrame frame, String data) {
        Intent goIntent = new Intent(frame, AliPayEntryActivity.class);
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
    protected void onDestroy() {
        super.onDestroy();
        payCallBack = null;
    }

    @Override
    public void onInitStart() {
        showLoading(false);
        // Built before the query task starts because the task reads payTask and payData straight
        // from this activity.
        payTask = new PayTask(this);
        // 启动查询结果的线程
        AliPayQueryTask queryTask = new AliPayQueryTask(this);
        TaskEngine.getInstance().executeOnDiskIO(queryTask);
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
