/*
 * Pays by opening a WeChat mini program instead of the in-app SDK payment. sendToPay checks that
 * the WeChat package is installed, stores the view model and callback, and builds an
 * OrderResultMonitor for the prepay data. It may gate on PayAuth before queryPrePay. The prepay
 * reply feeds queryWechatPay, which posts a mini-program pay request. A reply with data opens the
 * mini program at the returned path and user name, passing outOrderId, then calls needCheckOrder
 * on the monitor. Errors dismiss the loading view and report through onPayFail.
 */
package com.solnovio.pay.cashier.payment;

import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.frame.mob.share.platform.OpenWxMiniPrograrm;
import com.solnovio.pay.auth.PayAuth;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.http.ZzPrePayRequest;
import com.solnovio.pay.http.ZzPrePayResponse;
import com.solnovio.pay.http.ZzResponse;
import com.solnovio.pay.http.ZzResponseLoadListener;
import com.solnovio.pay.http.ZzWxMiniProgramPayRequest;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;

public class PaymentWxMiniProgram implements IPayment {

    private CashierViewModel mViewModel;

    private OnPayCallBack mOnPayCallBack;

    private OrderResultMonitor mWeChatPayResultMonitor;

    /**
     * First request, built from the whole view model. Its success starts the second request, so
     * the two always run in sequence.
     */
    private void queryPrePay(ActivityCashier activity) {
        ZzPrePayRequest request = new ZzPrePayRequest(mViewModel);
        SoonLifecyclePost.create(activity, request.getUrl())
                .setReqeust(request)
                .setOnLoadListener(ZzResponseLoadListener.create(ZzPrePayResponse.class, new OnLoadListener<ZzPrePayResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown for the prepay request and left up through the second request; the
                        // onError handlers and the second request's success dismiss it.
                        activity.showLoading("支付中");
                    }

                    @Override
                    public void onSuccess(ZzPrePayResponse response) {
                        queryWechatPay(activity, response);
                    }

                    // Both listeners return false here, so the HTTP layer shows no toast of its
                    // own and the failure goes only to the callback.
                    @Override
                    public boolean showToastError() {
                        return false;
                    }

                    // A null or empty message selects onPayFail() over onPayFail(message). Loading
                    // is dismissed before either.
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        activity.dismissLoading();
                        if (mOnPayCallBack != null) {
                            if (StringUtils.isNotEmpty(message)) {
                                mOnPayCallBack.onPayFail(message);
                            } else {
                                mOnPayCallBack.onPayFail();
                            }
                        }
                    }
                }))
                .start();
    }

    /**
     * Uses the mini-program request type with the view model's prepay value and the data from the
     * first reply.
     */
    private void queryWechatPay(ActivityCashier activity, ZzPrePayResponse prePayResponse) {
        ZzWxMiniProgramPayRequest request = new ZzWxMiniProgramPayRequest(mViewModel.getPrePay());
        request.setData(prePayResponse.getData());
        SoonLifecyclePost.create(activity, request.getUrl())
                .setReqeust(request)
                .setOnLoadListener(ZzResponseLoadListener.create(WeChatPayResponse.class, new OnLoadListener<WeChatPayResponse>() {

                    @Override
                    public void onSuccess(WeChatPayResponse response) {
                        WeChatPay weChatPay = response.getWeChatPay();
                        // Here getWeChatPay returns the data field as is, so only a missing data
                        // object counts as failure. It is reported with code -1 and the server's
                        // code message.
                        if (weChatPay == null) {
                            onError(-1, response.getCodeMsg());
                        } else {
                            // Loading is cleared before the mini program opens; any later result
                            // arrives through the monitor.
                            activity.dismissLoading();
                            sendWeChatPayReq(activity, response);
                        }
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        activity.dismissLoading();
                        if (mOnPayCallBack != null) {
                            if (StringUtils.isNotEmpty(message)) {
                                mOnPayCallBack.onPayFail(message);
                            } else {
                                mOnPayCallBack.onPayFail();
                            }
                        }
                    }
                }))
                .start();
    }


    /**
     * getWeChatPay is called three times but returns the same stored object, so no parsing
     * repeats. outOrderId is passed as a named parameter to the mini program.
     */
    private void sendWeChatPayReq(ActivityCashier activity, WeChatPayResponse response) {

        OpenWxMiniPrograrm.make()
                .setWxPath(response.getWeChatPay().miniProgramPayPath)
                .setWxUserName(response.getWeChatPay().userName)
                .append("outOrderId", response.getWeChatPay().outOrderId)
                .toOpen();
        // The monitor is non-null here because sendToPay creates it before any request is started.
        mWeChatPayResultMonitor.needCheckOrder();
    }

    @Override
    public void sendToPay(ActivityCashier activity, OnPayCallBack callBack) {
        // Checks only that the package is installed, unlike the SDK-based check used for in-app
        // payment.
        if (!AndroidInfoUtils.checkPackage("com.tencent.mm")) {
            ToastUtils.get().shortToast("您未安装微信客户端！");
            return;
        }
        mViewModel = ViewModelProviders.of(activity).get(CashierViewModel.class);
        mOnPayCallBack = callBack;
        // The monitor shares the callback with the error paths, so success or failure reaches the
        // same OnPayCallBack.
        mWeChatPayResultMonitor = new OrderResultMonitor(activity, mViewModel.getPrePay());
        mWeChatPayResultMonitor.setOnPayCallBack(mOnPayCallBack);
        // With deduction on, queryPrePay runs only from PayAuth's onAuthSuccess after checkAuth;
        // otherwise it runs at once.
        if (mViewModel.isOpenDeduction()) {
            PayAuth payAuth = new PayAuth(activity);
            payAuth.setOnAuthListener(new PayAuth.OnAuthListener() {
                @Override
                public void onAuthSuccess() {
                    queryPrePay(activity);
                }
            });
            payAuth.checkAuth();
        } else {
            queryPrePay(activity);
        }
    }

    /**
     * Unlike the in-app variant, data is read directly as the mini-program fields, with no nested
     * JSON string.
     */
    public static class WeChatPayResponse extends ZzResponse {

        private WeChatPay data;

        public WeChatPay getWeChatPay() {
            return data;
        }
    }

    public static class WeChatPay {
        private String miniProgramType;
        private String miniProgramPayPath;
        private String appId;
        private String outOrderId;
        private String userName;

        public int getMiniProgramType() {
            return 0;
        }
    }
}
