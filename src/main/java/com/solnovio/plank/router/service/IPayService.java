/*
 * Declares a router-provided payment builder. Its setters return IPayService, so calls can chain,
 * and one of the two toPay overloads ends the chain, optionally with a result listener.
 * jumpPaymentCode is separate from the chain and takes a user id.
 */
package com.solnovio.plank.router.service;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;

/**
 * doc: 支付服务
 */

public interface IPayService extends IEasyProvider {

    IPayService orderId(String orderId);


    IPayService setHuoDongPay();

    /**
     * 互联乐购支付密码设置，修改或找回密码完成后进入的关闭本页面 true 刷新上一页，false 新开支付页面
     */
    IPayService closePage(boolean pageClose);

    IPayService setExsitVipGoods(boolean exsitVipGoods);

    IPayService setAllStoreVipCreditsSaveTotal(double allStoreVipCreditsSaveTotal);

    IPayService setPackageUserId(String packageUserId);

    IPayService setRechargeUrl(String rechargeUrl);

    /**
     * Takes any key with an Object value, beyond what the typed setters cover.
     */
    IPayService putExtra(String key, Object data);

    void toPay(ActivityFrame activity);

    void toPay(ActivityFrame activity, OnActivityResultListener onActivityResultListener);

    void jumpPaymentCode(String userId);
}
