/*
 * Payment-failure page for a package order. When first shown, it fills the error text, order code,
 * name and price from the two beans held by FragmentPayResult. Each of its two buttons logs an
 * analytics event and returns a pay_state result to the host activity.
 */
package com.solnovio.pay.result;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;

/**
 * 支付失败-套餐
 */
@Deprecated
@Route(path = "/pay/FragmentPayComboFail")
public class FragmentPayComboFail extends FragmentPayResult {

    @BindView(R2.id.tv_pay_error)
    TextView tvPayError;
    @BindView(R2.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R2.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R2.id.tv_price)
    TextView tvPrice;

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_fragment_pay_combo_fail;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ViewTools.setText(tvPayError, mSoonPayBean.getPayError());
        ViewTools.setText(tvOrderCode, String.format("订单号：%s", mPayPreBean.getOrderCode()));
        ViewTools.setText(tvOrderName, String.format("商品名称：%s", mPayPreBean.getOrderDes()));
        // The price text is the soon_money string resource followed directly by getTotalPriceShow,
        // with no separator.
        ViewTools.setText(tvPrice, String.format("订单金额：%s%s", UIUtils.getString(R.string.soon_money), mPayPreBean.getTotalPriceShow()));
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "支付失败";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void closePage() {
        super.closePage();
        // The base closePage runs before the back event is logged.
        Analy.get().createEvent("pay_fail_to_back", this).over();
    }

    @OnClick(R2.id.bt_repeat_pay)
    public void repeatPay() {
        Analy.get().createEvent("pay_fail_to_pay", this).over();
        // pay_state 2 is sent for repeatPay and 3 for giveUp, so whoever reads the result tells
        // the two buttons apart by that value.
        IntentBuilder.builder(activity())
                .with("pay_state", 2)
                .setResult();
    }

    @OnClick(R2.id.bt_give_up)
    public void giveUp() {
        Analy.get().createEvent("pay_fail_to_give_up", this).over();
        IntentBuilder.builder(activity())
                .with("pay_state", 3)
                .setResult();
    }

    @Override
    public String analysisPageName() {
        return "支付失败";
    }
}
