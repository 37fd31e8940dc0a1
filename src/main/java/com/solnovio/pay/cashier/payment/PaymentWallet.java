package com.solnovio.pay.cashier.payment;

import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.pay.auth.PayAuth;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.view.PayDialog;

public class PaymentWallet implements IPayment {

    private CashierViewModel mViewModel;
    private PayDialog mPayDialog;
    private OnPayCallBack mOnPayCallBack;

    /**
     * Reused dialog; callback and view model are rebound before each show.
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
        // Checked before the callback is stored, so a short balance only toasts. For example, 10.5
        // due against 10 is refused, while 10 against 10 passes.
        if (NumberUtils.toDouble(mViewModel.getPayMoney()) > NumberUtils.toDouble(mViewModel.getPayChannelBean().getAmount())) {
            ToastUtils.get().shortToast("好生活+余额不足");
            return;
        }
        mOnPayCallBack = callBack;
        PayAuth payAuth = new PayAuth(activity);
        payAuth.setOnAuthListener(new PayAuth.OnAuthListener() {
            @Override
            public void onAuthSuccess() {
                showPwdDialog(activity);
            }
        });
        // Password alone, unless deduction is open, which adds the auth check.
        if (mViewModel.isOpenDeduction()) {
            payAuth.checkAuthAndPwd();
        } else {
            payAuth.checkPwd();
        }
    }
}
