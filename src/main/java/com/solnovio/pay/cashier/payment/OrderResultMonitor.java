/*
 * Polls the server for an order's payment result and reports success or failure to an
 * OnPayCallBack. It observes the cashier's lifecycle: needCheckOrder only arms a flag, and the
 * next ON_RESUME shows a loading view and restarts the timer. Each timer tick runs
 * checkOrderResult, whose reply either ends polling with a result or schedules the next query.
 * ON_DESTROY drops the held references, after which the null checks in the callbacks skip further
 * work.
 */
package com.solnovio.pay.cashier.payment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.renmetor.utils.timer.SoonTimerTask;
import com.renmetor.utils.timer.SoonTimerTaskBuilder;
import com.renmetor.utils.timer.TimerCallback;
import com.renmetor.utils.timer.TimerCallbackAdapter;
import com.solnovio.pay.bean.ZhiZunPrePayBean;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.cashier.bean.ZzOrderResultResponse;
import com.solnovio.pay.http.ZzQueryOrderRequest;
import com.solnovio.pay.http.ZzResponseLoadListener;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;

/**
 * 查询订单结果，查询5次
 */
public class OrderResultMonitor implements LifecycleObserver {
    private ActivityCashier mActivityCashier;
    private OnPayCallBack mOnPayCallBack;
    private ZzQueryOrderRequest mZzQueryOrderRequest;
    private SoonTimerTask mTimerTask;
    private TimerCallback mOnTimerListener;
    /**
     * Set by needCheckOrder and consumed by the next onResume.
     */
    private boolean needCheckOrderPayResult;
    // 查询次数
    private int repeatCount = 5;

    public OrderResultMonitor(ActivityCashier activity, ZhiZunPrePayBean prePay) {
        mActivityCashier = activity;
        mZzQueryOrderRequest = new ZzQueryOrderRequest(prePay);
        // Registering here makes onResume and onDestroy run for this activity until remove is
        // called.
        mActivityCashier.getLifecycle().addObserver(this);

        // checkOrderResult also calls onTimerFinish directly to end polling, so the loading view
        // is hidden in this one method.
        mOnTimerListener = new TimerCallbackAdapter() {
            @Override
            public void onTimerFinish() {
                super.onTimerFinish();

                if (mActivityCashier != null) {
                    mActivityCashier.dismissLoading();
                }
            }

            @Override
            public void onTimerRepeat(SoonTimerTask pTimerTask, int pRepeatCount) {
                super.onTimerRepeat(pTimerTask, pRepeatCount);

                checkOrderResult(pRepeatCount);
            }
        };
        SoonTimerTaskBuilder builder = SoonTimerTaskBuilder.create();
        // The first query runs 500 ms after the timer starts; later queries are scheduled by
        // startWithDelay in checkOrderResult after a pending or failed reply.
        builder.setDelay(500);
        builder.setMaxRepeats(repeatCount);
        builder.setRepeat(false);
        builder.setListener(mOnTimerListener);
        mTimerTask = builder.attach(mActivityCashier);
    }

    /**
     * @param pRepeatCount 第几次
     */
    private void checkOrderResult(final int pRepeatCount) {
        SoonLifecyclePost post = SoonLifecyclePost.create(mActivityCashier, mZzQueryOrderRequest.getUrl());
        post.setReqeust(mZzQueryOrderRequest);
        // Each reply either ends polling by calling onTimerFinish and the pay callback, or
        // schedules another query.
        post.setOnLoadListener(ZzResponseLoadListener.create(ZzOrderResultResponse.class, new OnLoadListener<ZzOrderResultResponse>() {
            @Override
            public void onError(int flag, String message) {
                super.onError(flag, message);

                // A failed request reports nothing to the callback and only schedules another
                // query.
                if (mOnTimerListener != null) {
                    mTimerTask.startWithDelay();
                }
            }

            @Override
            public void onSuccess(ZzOrderResultResponse pResponse) {
                // 支付成功
                if (pResponse.isPaySuccess()) {
                    if (mOnTimerListener != null) {
                        mOnTimerListener.onTimerFinish();
                    }

                    if (mOnPayCallBack != null) {
                        mOnPayCallBack.onPaySuccess();
                    }
                    // 未支付，待支付
                } else if (pResponse.isNoPay()) {
                    // With repeatCount at 5, a pending reply on attempt 5 ends polling as a
                    // failure; a pending reply on any other attempt schedules the next query.
                    if (pRepeatCount == repeatCount) {
                        if (mOnTimerListener != null) {
                            mOnTimerListener.onTimerFinish();
                        }

                        if (mOnPayCallBack != null) {
                            mOnPayCallBack.onPayFail();
                        }
                    } else {
                        if (mTimerTask != null) {
                            mTimerTask.startWithDelay();
                        }
                    }
                    // 为从订单结果未拿到支付必要状态信息，理解为支付失败
                } else {
                    if (mOnTimerListener != null) {
                        mOnTimerListener.onTimerFinish();
                    }

                    if (mOnPayCallBack != null) {
                        mOnPayCallBack.onPayFail();
                    }
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        }));
        post.start();
    }

    /**
     * 需要查询支付结果
     */
    public void needCheckOrder() {
        // Only arms polling; the query starts on the next ON_RESUME, and each call yields one
        // polling round there.
        needCheckOrderPayResult = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Once these are null, replies still in flight find no listener, task or callback, and
        // skip their work.
        mActivityCashier = null;
        mOnPayCallBack = null;
        mZzQueryOrderRequest = null;
        mTimerTask = null;
        mOnTimerListener = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // 需要查询支付结果，通过定时器查询
        if (needCheckOrderPayResult) {
            // Cleared before restarting, so a later resume without a new needCheckOrder call does
            // not poll again.
            needCheckOrderPayResult = false;
            if (mActivityCashier != null) {
                mActivityCashier.showLoading("加载中");
            }
            if (mTimerTask != null) {
                mTimerTask.restart();
            }
        }
    }

    /**
     * Stops lifecycle callbacks for this monitor; it does nothing once onDestroy has cleared the
     * activity reference.
     */
    public void remove() {
        if (mActivityCashier != null) {
            mActivityCashier.getLifecycle().removeObserver(this);
        }
    }

    /**
     * Can be set after construction; replies that arrive while it is null report no result.
     */
    public void setOnPayCallBack(OnPayCallBack pOnPayCallBack) {
        mOnPayCallBack = pOnPayCallBack;
    }
}
