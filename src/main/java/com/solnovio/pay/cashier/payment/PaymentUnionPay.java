/*
 * Runs a bank-card payment in two server steps and then hands off to a separate activity.
 * sendToPay stores the view model and callback, and may gate on PayAuth. queryPrePay posts the
 * prepay request, and its success feeds queryUnionPay, which posts the pay request with the prepay
 * data. A usable response ends in sendUnionPayReq, which passes the callback and the returned tn
 * value to UnionPayEntryActivity. Any failure along the chain dismisses the loading view and
 * reports to the callback.
 */
package com.solnovio.pay.cashier.payment;

import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.utils.StringUtils;
import com.galronex.soon.communityo2o.wxapi.UnionPayEntryActivity;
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

public class PaymentUnionPay implements IPayment {

    private CashierViewModel mViewModel;

    private OnPayCallBack mOnPayCallBack;

    /**
     * First step: the request is built from the whole view model. Its onStart shows the loading
     * view, which stays up into the second request.
     */
    private void queryPrePay(ActivityCashier activity) {
        ZzPrePayRequest request = new ZzPrePayRequest(mViewModel);
        SoonLifecyclePost.create(activity, request.getUrl())
                .setReqeust(request)
                .setOnLoadListener(ZzResponseLoadListener.create(ZzPrePayResponse.class, new OnLoadListener<ZzPrePayResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        activity.showLoading("支付中");
                    }

                    @Override
                    public void onSuccess(ZzPrePayResponse response) {
                        queryUnionPay(activity, response);
                    }

                    // Returning false here, and in the second request, suppresses the generic
                    // toast, so errors reach the user only through onPayFail.
                    @Override
                    public boolean showToastError() {
                        return false;
                    }

                    // Uses the one-argument onPayFail only when the message is non-empty; a null
                    // or "" message goes to the no-argument form. The callback is null-checked,
                    // but sendToPay always sets it before this runs.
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
     * Second step: the request is built from the view model's prepay value and carries the data
     * from the first response.
     */
    private void queryUnionPay(ActivityCashier activity, ZzPrePayResponse prePayResponse) {
        ZzPayRequest request = new ZzPayRequest(mViewModel.getPrePay());
        request.setData(prePayResponse.getData());
        SoonLifecyclePost.create(activity, request.getUrl())
                .setReqeust(request)
                .setOnLoadListener(ZzResponseLoadListener.create(UnionPayResponse.class, new OnLoadListener<UnionPayResponse>() {

                    @Override
                    public void onSuccess(UnionPayResponse response) {
                        // A successful reply without a data object is treated as an error with
                        // code -1 and the server's code message, so it takes the same
                        // dismiss-and-fail path.
                        if (response.getUnionPay() == null) {
                            onError(-1, response.getCodeMsg());
                        } else {
                            sendUnionPayReq(activity, response);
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
     * The callback is handed to the entry activity statically, so the final result is reported
     * from there rather than from this class.
     */
    private void sendUnionPayReq(ActivityCashier activity, UnionPayResponse response) {
        UnionPayEntryActivity.setPayCallBack(mOnPayCallBack);
        UnionPayEntryActivity.start(activity, response.data.tn);
    }

    @Override
    public void sendToPay(ActivityCashier activity, OnPayCallBack callBack) {
        mViewModel = ViewModelProviders.of(activity).get(CashierViewModel.class);
        mOnPayCallBack = callBack;
        // With deduction on, the prepay request waits for PayAuth's onAuthSuccess; otherwise it
        // starts at once. Both fields must be set before this point because the request listeners
        // read them.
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
     * Reply of the second request; its data field holds the tn value read in sendUnionPayReq.
     */
    public static class UnionPayResponse extends ZzResponse {

        private UnionPay data;

        public UnionPay getUnionPay() {
            return data;
        }
    }

    public static class UnionPay {
        private String tn;
    }
}
