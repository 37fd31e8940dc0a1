/*
 * Package payment-success page. On first display it queries the order flag for the order id in
 * mSoonPayBean, showing LoadSir loading, error and success states over rootLayout; the error state
 * has a retry that repeats the query. The result sets the price headline and decides whether the
 * confirm button is hidden, relabelled for flag 3 or 8, or triggered automatically after one
 * second through mAutoJumpRunnable on the app handler. confirm then opens the package or rights
 * screen and finishes this page when that screen returns.
 */
package com.solnovio.pay.result;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterHome;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;
import com.solnovio.pay.bean.OrderFlagBean;
import com.solnovio.pay.http.Api;
import com.solnovio.pay.oldcashier.OldOpenPrivilegeAndComboActivity;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IHomeService;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功-套餐
 */
@Deprecated
@Route(path = "/pay/FragmentPayComboSuccess")
public class FragmentPayComboSuccess extends FragmentPayResult {

    @BindView(R2.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R2.id.tv_pay_state)
    TextView tvPayState;

    @BindView(R2.id.btn_confirm)
    RoundButton rbConfirm;

    /**
     * Stays null until getOrderFlag succeeds; confirm and getOrderSuccess branch on it.
     */
    private OrderFlagBean mOrderFlagBean;

    /**
     * Posted on BaseApp.handler() and removed in confirm and onDestroyView, so it cannot fire
     * after a manual confirm or after the view is destroyed.
     */
    private final Runnable mAutoJumpRunnable = new Runnable() {
        @Override
        public void run() {
            confirm();
        }
    };

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_fragment_pay_combo_success;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        getOrderFlag();
    }

    @Override
    public Object setLoadSirTarget() {
        // The loading and error states cover rootLayout only.
        return rootLayout;
    }

    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        // Retry from the error view simply repeats the query.
        return (v) -> {
            getOrderFlag();
        };
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "支付成功";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void closePage() {
        super.closePage();
        Analy.get().createEvent("pkg_pay_succeed_to_back", this).over();
    }

    @OnClick(R2.id.btn_confirm)
    public void confirm() {
        // Cancelling first keeps a manual tap and the pending auto jump from both running confirm.
        BaseApp.handler().removeCallbacks(mAutoJumpRunnable);
        Analy.get().createEvent("pkg_pay_succeed_to_my_pkg", this).over();

        // With no flag data the page just finishes; with data whose flag is neither 3 nor 8,
        // nothing happens beyond the analytics event.
        if (mOrderFlagBean != null) {
            if (mOrderFlagBean.getOrderFlag() == 3) {
                // Flag 3 opens the package screen for the paid package user id, and this page
                // finishes when that screen returns a result.
                OldOpenPrivilegeAndComboActivity.openCombo(activity(), mSoonPayBean.getPackageUserId(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult response) {
                        finish();
                    }
                });
            } else if (mOrderFlagBean.getOrderFlag() == 8) {
                // Flag 8 opens the rights screen with the four values from the flag bean's param,
                // again finishing this page on return.
                OldOpenPrivilegeAndComboActivity.openRights(activity(), mOrderFlagBean.getParam().getUrid(), mOrderFlagBean.getParam().getPackageVersionId(), mOrderFlagBean.getParam().getRightsVersionId(),
                        mOrderFlagBean.getParam().getResNum(), new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult response) {
                                finish();
                            }
                        });
            }
        } else {
            finish();
        }
    }

    @OnClick(R2.id.btn_continue)
    public void continueLook() {
        Analy.get().createEvent("pkg_pay_succeed_to_go_on", this).over();
        IHomeService homeService = RouterHome.getHomeService();
        if (homeService != null) {
            // Asks the home service to jump with argument 2, without finishing this page; nothing
            // happens if no home service is registered.
            homeService.jumpHomePage(2);
        }
    }

    private void getOrderFlag() {
        // The query is keyed by bigOrderId, taken from mSoonPayBean's order id, and is created
        // against this fragment through SoonLifecyclePost.
        SoonLifecyclePost.create(this, Api.Method.GetOrderFlag)
                .putParams("bigOrderId", mSoonPayBean.getOrderId())
                .setOnLoadListener(SimpleModelLoadListener.create(OrderFlagBean.class, new OnLoadListener<OrderFlagBean>() {
                    @Override
                    public boolean showToastError() {
                        // Toasts are off because failures are shown in the LoadSir error view
                        // instead.
                        return false;
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        showLoadSirError("查询错误，点击重试");
                    }

                    @Override
                    public void onSuccess(OrderFlagBean dataBean) {
                        // The bean is stored before getOrderSuccess, which reads it, and the
                        // success state is shown only after the button is configured.
                        mOrderFlagBean = dataBean;
                        getOrderSuccess();
                        showLoadSirSuccess();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadSirLoading();
                    }
                }))
                .start();
    }

    private void getOrderSuccess() {
        // The headline is always drawn, even when the flag bean is null.
        setComboPayState();

        if (mOrderFlagBean == null) {
            ViewTools.GONE(rbConfirm);
        } else {
            // Auto jump takes precedence: the button keeps its layout text and confirm runs after
            // 1000 ms. Otherwise flags 3 and 8 relabel the button, and any other flag hides it.
            if (mOrderFlagBean.isAutoJump()) {
                //自动跳转
                BaseApp.handler().postDelayed(mAutoJumpRunnable, 1000);

            } else if (mOrderFlagBean.getOrderFlag() == 3) {
                ViewTools.setText(rbConfirm, "查看我的套餐");
            } else if (mOrderFlagBean.getOrderFlag() == 8) {
                ViewTools.setText(rbConfirm, "查看我的权益");
            } else {
                ViewTools.GONE(rbConfirm);
            }
        }
    }

    private void setComboPayState() {
        SpanSetting spanSetting1 = new SpanSetting();
        spanSetting1.setFontSize(18);
        spanSetting1.setBold(true);
        spanSetting1.setColor(getResources().getColor(R.color.c_e60012));
        // Example: a display price of 99.00 gives "99.00元" in bold red at size 18, followed by "
        // 付款成功" at size 18 in the heading colour.
        spanSetting1.setCharSequence(mPayPreBean.getTotalPriceShow() + "元");

        SpanSetting spanSetting2 = new SpanSetting();
        spanSetting2.setFontSize(18);
        spanSetting2.setColor(getResources().getColor(R.color.text_h1_color));
        spanSetting2.setCharSequence("  付款成功");

        List<SpanSetting> spanSettingList = new ArrayList<>();
        spanSettingList.add(spanSetting1);
        spanSettingList.add(spanSetting2);

        SpanTextUtils.setText(tvPayState, spanSettingList);
    }

    @Override
    public void onDestroyView() {
        // Removing the runnable before the view is destroyed stops an auto jump from running
        // confirm on a torn-down page.
        BaseApp.handler().removeCallbacks(mAutoJumpRunnable);
        super.onDestroyView();
    }

    @Override
    public String analysisPageName() {
        return "套餐支付成功";
    }
}
