/*
 * Builds a pay request for one order and starts payment. A caller calls prepare() to clear earlier
 * state, then orderId() to create the SoonPayBean, then any setters to fill it, then toPay().
 * toPay() ignores repeated taps, asks Api.prePay for pre-payment data and, on success, routes to
 * either the cashier page or the older pay page, passing the same bean along. The bean and the
 * closePage flag are fields, so they carry over between calls on the same instance until prepare()
 * or orderId() replaces them.
 */
package com.solnovio.pay;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterPay;
import com.solnovio.pay.bean.PayPreBean;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.http.Api;
import com.solnovio.pay.wallet.bean.PaymentCodeInitData;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IPayService;

@Route(path = "/pay/pay_service")
public class SoonPayService implements IPayService {

    /**
     * The request being built. It is null until orderId() is called and again after prepare(), so
     * every setter and toPay() check it first.
     */
    private SoonPayBean mSoonPay;
    /**
     * When true, the activity passed to toPay() is finished right after navigation to the pay page
     * starts.
     */
    private boolean closePage = false;
    /**
     * Time of the last accepted tap. It starts at 0, so a first tap passes isFastClick().
     */
    private long lastClickTime;

    @Override
    public void init(Context context) {

    }

    /**
     * Guards the builder setters and toPay(): it throws a RuntimeException asking the caller to
     * pass an order number through orderId() first.
     */
    private void checkSoonPay() {
        if (mSoonPay == null) {
            throw new RuntimeException("请先调用orderId()传入订单号！");
        }
    }

    @Override
    public IPayService closePage(boolean closePage) {
        this.closePage = closePage;
        return this;
    }

    /**
     * Returns true when fewer than milliseconds have passed since the last accepted tap. Rejected
     * taps do not move lastClickTime, so the window counts from the last accepted tap. Example
     * with 1000: a tap accepted at 5000, a tap at 5600 gives 600 < 1000 and is dropped, and a tap
     * at 6100 gives 1100 and is accepted.
     */
    public boolean isFastClick(int milliseconds) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < milliseconds) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void jumpPaymentCode(String initData) {
        // The JSON string is parsed into PaymentCodeInitData; when GsonUtils returns null, no page
        // opens.
        PaymentCodeInitData data = GsonUtils.toBean(initData, PaymentCodeInitData.class);
        if (data != null) {
            RouterPay.jumpPaymentCode().withSerializable("customid", data).navigation();
        }
    }

    @Override
    public IPayService orderId(String orderId) {
        // A new bean replaces any earlier one, so extras and flags set for a previous order are
        // dropped.
        mSoonPay = new SoonPayBean(orderId);
        return this;
    }

    @Override
    public void prepare() {
        // Resets both fields; setters called after this throw until orderId() is called again.
        mSoonPay = null;
        closePage = false;
    }

    @Override
    public IPayService putExtra(String key, Object value) {
        checkSoonPay();
        mSoonPay.putExtra(key, value);
        return this;
    }

    @Override
    public IPayService setAllStoreVipCreditsSaveTotal(double allStoreVipCreditsSaveTotal) {
        checkSoonPay();
        mSoonPay.setAllStoreVipCreditsSaveTotal(allStoreVipCreditsSaveTotal);
        return this;
    }

    @Override
    public IPayService setExsitVipGoods(boolean exsitVipGoods) {
        checkSoonPay();
        mSoonPay.setExsitVipGoods(exsitVipGoods);
        return this;
    }

    @Override
    public IPayService setHuoDongPay() {
        checkSoonPay();
        mSoonPay.setSource("HUO_DONG");
        return this;
    }

    @Override
    public IPayService setPackageUserId(String packageUserId) {
        checkSoonPay();
        mSoonPay.setPackageUserId(packageUserId);
        return this;
    }

    @Override
    public IPayService setRechargeUrl(String rechargeUrl) {
        checkSoonPay();
        mSoonPay.setRechargeUrl(rechargeUrl);
        return this;
    }

    @Override
    public void toPay(final ActivityFrame activity) {
        toPay(activity, null);
    }

    @Override
    public void toPay(final ActivityFrame activity, final OnActivityResultListener listener) {
        // The tap check runs before checkSoonPay(). A rejected tap therefore returns quietly even
        // when no order is set, while an accepted tap that then throws has already updated
        // lastClickTime.
        if (isFastClick(1000)) {
            return;
        }
        checkSoonPay();
        // A null activity passes a null lifecycle to prePay. The loading indicator is shown and
        // hidden only while ToolUtils.isNotFinish(activity) holds.
        Api.prePay(activity == null ? null : activity.getLifecycle(), mSoonPay, new OnLoadListener<PayPreBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (ToolUtils.isNotFinish(activity)) {
                    activity.dismissLoading();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (ToolUtils.isNotFinish(activity)) {
                    activity.showLoading();
                }
            }

            @Override
            public void onSuccess(PayPreBean response) {
                getPayPreSuccess(activity, listener, response);
            }
        });
    }

    /**
     * Routes on the prepay result. When isOpenZhiZhunPay() is true, the cashier page gets only the
     * bean; otherwise the older pay page gets the bean plus the PayPreBean as order_info. With a
     * listener, navigation goes through the activity so the result comes back to it; without one,
     * it is a plain navigation.
     */
    private void getPayPreSuccess(ActivityFrame activity, OnActivityResultListener l, PayPreBean response) {
        if (response.isOpenZhiZhunPay()) {
            if (l == null) {
                RouterPay.jumpCashier().withParcelable("pay_info", mSoonPay).navigation();
            } else {
                RouterPay.jumpCashier().withParcelable("pay_info", mSoonPay).navigation(activity, l);
            }
        } else {
            if (l == null) {
                RouterPay.getOldPayAllWay().withParcelable("pay_info", mSoonPay).withParcelable("order_info", response).navigation();
            } else {
                RouterPay.getOldPayAllWay().withParcelable("pay_info", mSoonPay).withParcelable("order_info", response).navigation(activity, l);
            }
        }
        // Finishing happens after navigation has started, and is skipped when no activity was
        // given.
        if (closePage && activity != null) {
            activity.finish();
        }
    }
}
