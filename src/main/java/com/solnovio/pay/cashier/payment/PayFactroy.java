/*
 * Picks the IPayment implementation for a channel and caches one instance per channel key in a
 * static map, so repeated payments on the same channel reuse it. The cache is tied to one
 * activity's lifecycle: the first create call registers FactroyLifecyler on that activity, and its
 * destroy empties the map and drops the observer, so the next create call starts over with
 * whatever activity it receives.
 */
package com.solnovio.pay.cashier.payment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.pay.cashier.bean.PayChannelBean;
import com.solnovio.pay.manager.PayChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式创建
 */
public class PayFactroy {
    private static FactroyLifecyler mFactroyLifecyler;
    private static HashMap<String, IPayment> paymentMap;

    /**
     * 支付方式创建
     */
    public static IPayment create(ActivityFrame activityFrame, PayChannelBean pChannelBean) {
        // Only the activity passed while no observer exists is observed; calls from other
        // activities share the same cache until that activity is destroyed.
        if (mFactroyLifecyler == null) {
            mFactroyLifecyler = new FactroyLifecyler();
            activityFrame.getLifecycle().addObserver(mFactroyLifecyler);
        }

        IPayment mIPayment = null;

        if (pChannelBean != null && pChannelBean.getPayChannel() != null) {
            // The cache is keyed by getCurrentChannel(true), so two beans that map to the same key
            // get the same instance.
            PayChannel payChannel = pChannelBean.getPayChannel();

            // 从时支付方式列表获取带使用的支付方式
            if (paymentMap != null && paymentMap.containsKey(payChannel.getCurrentChannel(true))) {
                mIPayment = paymentMap.get(payChannel.getCurrentChannel(true));
            } else {
                // The checks run in this order and the first match wins; a channel that matches
                // none leaves mIPayment null, which is returned and not cached.
                if (payChannel.isAliPay()) {
                    mIPayment = new PaymentAlipay();
                } else if (payChannel.isWeChat()) {
                    mIPayment = new PaymentWeChat();
                } else if (payChannel.isTongBaoPlus()) {
                    mIPayment = new PaymentTongBaoPlus();
                } else if (payChannel.isWallet()) {
                    mIPayment = new PaymentWallet();
                } else if (payChannel.isTongBao()) {
                    mIPayment = new PaymentTongBao();
                } else if (payChannel.isUnionPay()) {
                    mIPayment = new PaymentUnionPay();
                } else if (payChannel.isWxMiniProgram()) {
                    mIPayment = new PaymentWxMiniProgram();
                } else if (payChannel.isFuBao()) {
                    mIPayment = new PaymentFuBao();
                }

                // 创建一个支付方式列表
                if (paymentMap == null) {
                    paymentMap = new HashMap<>();
                }
                // 将支付方式加入参数列表中
                if (mIPayment != null) {
                    paymentMap.put(payChannel.getCurrentChannel(true), mIPayment);
                }
            }
        }

        return mIPayment;
    }

    public static class FactroyLifecyler implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (paymentMap != null) {
                for (Map.Entry<String, IPayment> entry : paymentMap.entrySet()) {
                    entry.setValue(null);
                }
                paymentMap.clear();
            }
            paymentMap = null;
            mFactroyLifecyler = null;
        }
    }
}
