/*
 * Pays against the balance held on the selected pay channel. sendToPay first compares the order
 * amount in the shared CashierViewModel with the channel's amount. If the balance is short it
 * shows a toast and returns; otherwise it runs PayAuth's auth-and-password check. On success,
 * showPwdDialog opens a PayDialog that carries the payment on with the caller's callback.
 */
package com.solnovio.pay.cashier.payment;

import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.pay.auth.PayAuth;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.view.PayDialog;

@Deprecated
public class PaymentTongBao implements IPayment {

    private CashierViewModel mViewModel;
    private PayDialog mPayDialog;

    private OnPayCallBack mOnPayCallBack;

    /**
     * The dialog is created once per instance and rebound on every show, so a reused dialog always
     * holds the callback and view model of the latest sendToPay.
     */
    private void showPwdDialog(ActivityCashier activity) {
        if (mPayDialog == null) {
            mPayDialog = new PayDialog();
        }
        mPayDialog.setOnPayCallBack(mOnPayCallBack);
        mPayDialog.setViewModel(mViewModel);
        mPayDialog.showPayDialog(activity.getSupportFragmentManager());
    }


    @Override
    public void sendToPay(ActivityCashier activity, OnPayCallBack callBack) {
        mViewModel = ViewModelProviders.of(activity).get(CashierViewModel.class);
        // Both values are strings converted to double, so "120.00" against "100" gives 120 > 100
        // and stops here, while equal amounts go through.
        if (NumberUtils.toDouble(mViewModel.getPayMoney()) > NumberUtils.toDouble(mViewModel.getPayChannelBean().getAmount())) {
            ToastUtils.get().shortToast("通宝积分不足");
            return;
        }
        // This is stored only after the balance passes, so a rejected call leaves any earlier
        // callback in place.
        mOnPayCallBack = callBack;
        PayAuth payAuth = new PayAuth(activity);
        payAuth.setOnAuthListener(new PayAuth.OnAuthListener() {
            @Override
            public void onAuthSuccess() {
                showPwdDialog(activity);
            }
        });
        payAuth.checkAuthAndPwd();
    }
}
