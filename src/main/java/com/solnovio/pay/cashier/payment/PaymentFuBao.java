/*
 * Pays from the FuBao balance shown on the selected channel. sendToPay first compares the amount
 * due with that balance and stops with a toast when the balance is short. Otherwise queryPrePay
 * posts a FuBao prepay request, and sendPay submits the returned data and reports success to the
 * callback. Both requests parse the raw JSON themselves with GsonUtils. Most prepay problems
 * appear as toasts, pay problems open a dialog, and no failure reaches the callback.
 */
package com.solnovio.pay.cashier.payment;

import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.pay.R;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.http.ZzFuBaoPayRequest;
import com.solnovio.pay.http.ZzPayRequest;
import com.solnovio.pay.http.ZzPayResultResponse;
import com.solnovio.pay.http.ZzPrePayResponse;
import com.solnovio.plank.http.SoonLifecyclePost;

public class PaymentFuBao implements IPayment {
    private ActivityCashier mActivityCashier;
    private CashierViewModel mViewModel;
    private OnPayCallBack mOnPayCallBack;

    /**
     * Both buttons only close the dialog, and every caller here passes null as the text.
     */
    private void payError(String pTip) {
        DialogIos.create(mActivityCashier.getSupportFragmentManager())
                .message(pTip)
                .left("取消", (pDialog, pWhich) -> pDialog.dismiss())
                .right("确定", (pDialog, pWhich) -> pDialog.dismiss())
                .isCancel(false)
                .show();
    }

    private void queryPrePay() {
        ZzFuBaoPayRequest mZzFuBaoPayRequest = new ZzFuBaoPayRequest(mViewModel);
        SoonLifecyclePost.create(mActivityCashier.getLifecycle(), mZzFuBaoPayRequest.getUrl())
                .setReqeust(mZzFuBaoPayRequest)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(int flag, String message) {
                        // Any prepay error shows the same network string; message is not used, and
                        // no loading view was shown yet, so there is nothing to hide.
                        ToastUtils.get().shortToast(R.string.soon_net_unkown);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String json) {
                        ZzPrePayResponse prePayResponse = (ZzPrePayResponse) GsonUtils.toBean(json, ZzPrePayResponse.class);

                        // A parsed reply that is not ok shows its code message if it has one, and
                        // otherwise shows nothing. A reply that fails to parse goes through
                        // onError and shows the generic network toast.
                        if (prePayResponse != null) {
                            if (prePayResponse.isOk()) {
                                sendPay(prePayResponse);
                            } else if (StringUtils.isNotEmpty(prePayResponse.getCodeMsg())) {
                                ToastUtils.get().shortToast(prePayResponse.getCodeMsg());
                            }
                        } else {
                            onError(-1, null);
                        }
                    }
                }).start();
    }

    private void sendPay(ZzPrePayResponse prePayResponse) {
        // Loading starts here, not in queryPrePay, and each result path below hides it first.
        mActivityCashier.showLoading();
        ZzPayRequest mZzPayRequest = new ZzPayRequest(mViewModel.getPrePay());
        // Carries the data from the prepay reply into the pay request, so this step depends on
        // queryPrePay succeeding first.
        mZzPayRequest.setData(prePayResponse.getData());
        SoonLifecyclePost.create(mActivityCashier.getLifecycle(), mZzPayRequest.getUrl())
                .setReqeust(mZzPayRequest)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(int flag, String message) {
                        mActivityCashier.dismissLoading();
                        payError(null);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String json) {
                        mActivityCashier.dismissLoading();
                        ZzPayResultResponse zzResponse = (ZzPayResultResponse) GsonUtils.toBean(json, ZzPayResultResponse.class);

                        if (zzResponse != null) {
                            // A parsed but non-ok result shows the error dialog. An ok result
                            // with no callback shows the error dialog.
                            if (zzResponse.isOk()) {
                                if (mOnPayCallBack != null) {
                                    mOnPayCallBack.onPaySuccess();
                                } else {
                                    payError(null);
                                }
                            } else {
                                payError(null);
                            }
                        } else {
                            payError(null);
                        }
                    }
                }).start();
    }

    @Override
    public void sendToPay(ActivityCashier activity, OnPayCallBack pCallBack) {
        // Fields are reset on each call because PayFactroy can return this same instance for later
        // payments.
        mActivityCashier = activity;
        mViewModel = ViewModelProviders.of(activity).get(CashierViewModel.class);
        // 账户余额不足
        if (NumberUtils.toDouble(mViewModel.getPayMoney())
                > NumberUtils.toDouble(mViewModel.getPayChannelBean().getAmount())) {
            ToastUtils.get().shortToast("福宝不足");
        } else {
            mOnPayCallBack = pCallBack;

            queryPrePay();
        }
    }
}
