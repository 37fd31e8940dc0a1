/*
 * Runs an Alipay payment. sendToPay reads the shared CashierViewModel and may pass PayAuth first;
 * then queryPrePay creates a prepay order, queryAliPay turns that order's data into the pay
 * string, and sendAliPayReq hands the string and the callback to AliPayEntryActivity. Each network
 * step hides the loading view on failure and reports it to the stored callback, with the server
 * message when there is one. Fields are overwritten on each sendToPay, since PayFactroy may return
 * one instance for several payments.
 */
package com.solnovio.pay.cashier.payment;

import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.utils.StringUtils;
import com.galronex.soon.communityo2o.wxapi.AliPayEntryActivity;
import com.solnovio.pay.auth.PayAuth;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.http.ZzPayRequest;
import com.solnovio.pay.http.ZzPrePayRequest;
import com.solnovio.pay.http.ZzPrePayResponse;
import com.solnovio.pay.http.ZzResponse;
import com.solnovio.pay.http.ZzResponseLoadListener;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;

/**
 * 支付宝支付
 */
public class PaymentAlipay implements IPayment {
    private CashierViewModel mViewModel;
    private OnPayCallBack mOnPayCallBack;

    private void queryAliPay(final ActivityCashier activity, ZzPrePayResponse pResponse) {
        // Built from the view model's prepay data plus the data returned by the prepay call, so it
        // must run after queryPrePay succeeds.
        ZzPayRequest request = new ZzPayRequest(mViewModel.getPrePay());
        request.setData(pResponse.getData());
        SoonLifecyclePost post = SoonLifecyclePost.create(activity, request.getUrl());
        post.setReqeust(request);
        post.setOnLoadListener(ZzResponseLoadListener.create(AliPayResponse.class, new OnLoadListener<AliPayResponse>() {

            @Override
            public void onError(int flag, String message) {
                super.onError(flag, message);

                activity.dismissLoading();
                // An empty message falls back to the callback's no-argument failure.
                if (mOnPayCallBack != null) {
                    if (StringUtils.isNotEmpty(message)) {
                        mOnPayCallBack.onPayFail(message);
                    } else {
                        mOnPayCallBack.onPayFail();
                    }
                }
            }

            @Override
            public void onSuccess(AliPayResponse pResponse) {
                // A reply without a data block goes through onError, with the server's code
                // message as the failure text.
                if (pResponse.getAliPay() == null) {
                    onError(-1, pResponse.getCodeMsg());
                } else {
                    sendAliPayReq(activity, pResponse);
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        }));
        post.start();
    }

    private void queryPrePay(final ActivityCashier activity) {
        ZzPrePayRequest request = new ZzPrePayRequest(mViewModel);
        SoonLifecyclePost post = SoonLifecyclePost.create(activity, request.getUrl());
        post.setReqeust(request);
        post.setOnLoadListener(ZzResponseLoadListener.create(ZzPrePayResponse.class, new OnLoadListener<ZzPrePayResponse>() {

            @Override
            public void onError(int flag, String message) {
                super.onError(flag, message);

                activity.dismissLoading();
                if (mOnPayCallBack != null) {
                    if (StringUtils.isNotEmpty(message)) {
                        mOnPayCallBack.onPayFail(message);
                    } else {
                        mOnPayCallBack.onPayFail();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();

                // Either error handler in this class hides the loading view shown here.
                activity.showLoading("支付中");
            }

            @Override
            public void onSuccess(ZzPrePayResponse pResponse) {
                queryAliPay(activity, pResponse);
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        }));
        post.start();
    }

    private void sendAliPayReq(ActivityCashier activity, AliPayResponse pResponse) {
        // The callback is handed over before the activity starts, so AliPayEntryActivity can
        // report the result.
        AliPayEntryActivity.setPayCallBack(mOnPayCallBack);
        AliPayEntryActivity.start(activity, pResponse.getAliPay().ali);
    }

    @Override
    public void sendToPay(final ActivityCashier activity, OnPayCallBack pCallBack) {
        // The view model comes from the cashier activity, so it shares that screen's state,
        // including the prepay data and deduction setting.
        mViewModel = ViewModelProviders.of(activity).get(CashierViewModel.class);
        mOnPayCallBack = pCallBack;

        // 需要支付授权
        if (mViewModel.isOpenDeduction()) {
            // With deduction on, the prepay order is created only after PayAuth reports success;
            // this listener handles no other auth outcome.
            PayAuth auth = new PayAuth(activity);
            auth.setOnAuthListener(new PayAuth.OnAuthListener() {
                @Override
                public void onAuthSuccess() {
                    queryPrePay(activity);
                }
            });
            auth.checkAuth();
        } else {
            queryPrePay(activity);
        }

    }

    /**
     * Holds the pay string in ali, which sendAliPayReq reads; the outer class can reach the
     * private field because this class is nested in it.
     */
    public static class AliPay {
        private String ali;
    }

    public static class AliPayResponse extends ZzResponse {
        private AliPay data;

        public AliPay getAliPay() {
            return data;
        }
    }

}
