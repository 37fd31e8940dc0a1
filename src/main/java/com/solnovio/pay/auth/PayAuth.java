/*
 * Checks, before a payment in ActivityCashier, that the user is real-name verified and has a
 * payment password, and calls OnAuthListener.onAuthSuccess() when the needed flags hold. Each
 * check first reads cached flags from the pay list response in the activity's CashierViewModel.
 * Only when a needed flag is false does it post a ZzAuthRequest built from the view model's
 * pre-pay data. The reply overwrites both flags in that response, so a later check can pass
 * without a request. The instance observes the activity lifecycle and drops its activity reference
 * on destroy.
 */
package com.solnovio.pay.auth;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterPay;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.cashier.bean.ZzPayAuthResponse;
import com.solnovio.pay.http.ZzAuthRequest;
import com.solnovio.pay.http.ZzBaseRequest;
import com.solnovio.pay.http.ZzResponseLoadListener;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IUserCenterService;

public class PayAuth implements LifecycleObserver {

    /**
     * Obtained with ViewModelProviders.of(activity), so it is the same CashierViewModel instance
     * the activity gets, and flag updates made here are seen there.
     */
    public CashierViewModel mViewModel;
    private ActivityCashier mActivity;
    private OnAuthListener mOnAuthListener;

    /**
     * Registers itself as a lifecycle observer while it is being built, so onDestroy() runs when
     * the activity is destroyed.
     */
    public PayAuth(ActivityCashier activity) {
        mActivity = activity;
        mActivity.getLifecycle().addObserver(this);
        mViewModel = ViewModelProviders.of(activity).get(CashierViewModel.class);
    }

    /**
     * 判断实名认证
     */
    public void checkAuth() {
        // A cached true real-name flag succeeds at once with no request; otherwise the server
        // reply decides. If the user is still unverified after the reply, the certification guide
        // opens with no result listener, so onAuthSuccess() is not called on that path.
        if (mViewModel.getPayListResponse().isRealName()) {
            if (mOnAuthListener != null) {
                mOnAuthListener.onAuthSuccess();
            }
        } else {
            ZzBaseRequest req = new ZzAuthRequest(mViewModel.getPrePay());
            SoonLifecyclePost
                    .create(mActivity, req.getUrl())
                    .setReqeust(req)
                    .setOnLoadListener(ZzResponseLoadListener.create(ZzPayAuthResponse.class, new OnLoadListener<ZzPayAuthResponse>() {
                        @Override
                        public void onError(int code, String errorMsg) {
                            super.onError(code, errorMsg);
                            // Errors only hide the loading indicator; the auth listener is not
                            // told, so the caller gets no callback on failure.
                            mActivity.dismissLoading();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            mActivity.showLoading("支付中");
                        }

                        @Override
                        public void onSuccess(ZzPayAuthResponse response) {
                            mActivity.dismissLoading();
                            // Both flags are stored even though this check needs only real-name,
                            // so a later checkPwd() may skip its request.
                            mViewModel.getPayListResponse().setRealName(response.isRealName());
                            mViewModel.getPayListResponse().setHasPwd(response.isHasPwd());
                            if (mViewModel.getPayListResponse().isRealName()) {
                                if (mOnAuthListener != null) {
                                    mOnAuthListener.onAuthSuccess();
                                }
                            } else {
                                RouterPay.guideCertification().navigation();
                            }
                        }
                    }))
                    .start();
        }
    }

    /**
     * 判断是否设置了支付密码
     */
    public void checkPwd() {
        // Uses the same cached check and request as checkAuth(), but for the password flag. When
        // the reply still says there is no password, a cancelable dialog offers to open the user
        // center's set-password screen, and onAuthSuccess() is not called.
        if (mViewModel.getPayListResponse().isHasPwd()) {
            if (mOnAuthListener != null) {
                mOnAuthListener.onAuthSuccess();
            }
        } else {
            ZzBaseRequest req = new ZzAuthRequest(mViewModel.getPrePay());
            SoonLifecyclePost
                    .create(mActivity, req.getUrl())
                    .setReqeust(req)
                    .setOnLoadListener(ZzResponseLoadListener.create(ZzPayAuthResponse.class, new OnLoadListener<ZzPayAuthResponse>() {
                        @Override
                        public void onError(int code, String errorMsg) {
                            super.onError(code, errorMsg);
                            mActivity.dismissLoading();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            mActivity.showLoading("支付中");
                        }

                        @Override
                        public void onSuccess(ZzPayAuthResponse response) {
                            mActivity.dismissLoading();
                            mViewModel.getPayListResponse().setRealName(response.isRealName());
                            mViewModel.getPayListResponse().setHasPwd(response.isHasPwd());
                            if (!mViewModel.getPayListResponse().isHasPwd()) {
                                DialogIos.create(mActivity.getSupportFragmentManager())
                                        .message("您未设置支付密码，请先设置密码")
                                        .left("取消")
                                        .right("去设置", new DialogIos.OnClickListener() {
                                            @Override
                                            public void onClick(BaseNiceDialog dialog, int which) {
                                                dialog.dismiss();
                                                // The user center service may be null, in which case
                                                // the button only closes the dialog.
                                                IUserCenterService service = RouterUserCenter.getUserCenterService();
                                                if (service != null) {
                                                    service.jumpSetPayPassword("password_set", null);
                                                }
                                            }
                                        })
                                        .isCancel(true)
                                        .show();
                            } else {
                                if (mOnAuthListener != null) {
                                    mOnAuthListener.onAuthSuccess();
                                }
                            }
                        }
                    }))
                    .start();
        }
    }

    /**
     * 判断实名认证和设置支付密码
     */
    public void checkAuthAndPwd() {
        // Both flags must already be true to skip the request. After the reply, real-name is
        // checked before the password, so an unverified user who also lacks a password sees only
        // the certification guide.
        if (mViewModel.getPayListResponse().isRealName() && mViewModel.getPayListResponse().isHasPwd()) {
            if (mOnAuthListener != null) {
                mOnAuthListener.onAuthSuccess();
            }
        } else {
            ZzBaseRequest req = new ZzAuthRequest(mViewModel.getPrePay());
            SoonLifecyclePost
                    .create(mActivity, req.getUrl())
                    .setReqeust(req)
                    .setOnLoadListener(ZzResponseLoadListener.create(ZzPayAuthResponse.class, new OnLoadListener<ZzPayAuthResponse>() {
                        @Override
                        public void onError(int code, String errorMsg) {
                            super.onError(code, errorMsg);
                            mActivity.dismissLoading();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            mActivity.showLoading("支付中");
                        }

                        @Override
                        public void onSuccess(ZzPayAuthResponse response) {
                            mActivity.dismissLoading();
                            mViewModel.getPayListResponse().setRealName(response.isRealName());
                            mViewModel.getPayListResponse().setHasPwd(response.isHasPwd());
                            if (!mViewModel.getPayListResponse().isRealName()) {
                                // Unlike checkAuth(), the guide opens here with a result listener.
                                // On success a dialog confirms it, and closing that dialog calls
                                // mActivity.getOrderInfo() rather than onAuthSuccess(). A result
                                // that is not successful does nothing.
                                RouterPay.guideCertification().navigation(mActivity, new OnActivityResultListener() {
                                    @Override
                                    public void onReceiveResult(ActivityResult result) {
                                        if (result.isSuccess()) {//认证成功
                                            DialogIos.create(mActivity.getSupportFragmentManager())
                                                    .confirmText("关闭", (dialog, which) -> {
                                                        dialog.dismiss();
                                                        mActivity.getOrderInfo();
                                                    })
                                                    .message("实名认证成功")
                                                    .show();
                                        }
                                    }
                                });
                            } else if (!mViewModel.getPayListResponse().isHasPwd()) {
                                DialogIos.create(mActivity.getSupportFragmentManager())
                                        .message("您未设置支付密码，请先设置密码")
                                        .left("取消")
                                        .right("去设置", new DialogIos.OnClickListener() {
                                            @Override
                                            public void onClick(BaseNiceDialog dialog, int which) {
                                                dialog.dismiss();
                                                IUserCenterService service = RouterUserCenter.getUserCenterService();
                                                if (service != null) {
                                                    service.jumpSetPayPassword("password_set", null);
                                                }
                                            }
                                        })
                                        .isCancel(true)
                                        .show();
                            } else {
                                // Reached only when the reply reports both real-name and a
                                // password set.
                                if (mOnAuthListener != null) {
                                    mOnAuthListener.onAuthSuccess();
                                }
                            }
                        }
                    }))
                    .start();
        }
    }

    /**
     * Drops the activity reference on destroy; mViewModel and the auth listener are kept.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mActivity = null;
    }

    /**
     * The listener may be null or replaced at any time. Each check reads it only when success is
     * reached, and a null listener makes success a no-op.
     */
    public void setOnAuthListener(OnAuthListener onAuthListener) {
        mOnAuthListener = onAuthListener;
    }

    /**
     * Called only when the flags a check needs are true, whether they were cached or came from the
     * reply. Errors, dialogs and guide navigation never call it.
     */
    public interface OnAuthListener {
        void onAuthSuccess();
    }
}
