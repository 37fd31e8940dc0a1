/*
 * Normal payment-failure page, the fail route chosen by ActivityPayResult. On first display it
 * lays out the optional failure reason, then fills in the order code, name, price, current time
 * and pay way. Its buttons finish the activity, return pay_state 2 as the activity result, or open
 * the order details for the order id.
 */
package com.solnovio.pay.result;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;

/**
 * 支付失败
 */
@Route(path = "/pay/FragmentPayNormalFail")
public class FragmentPayFail extends FragmentPayResult {

    @BindView(R2.id.tv_order_reason)
    TextView tvOrderReason;
    @BindView(R2.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R2.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R2.id.tv_times)
    TextView tvTimes;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.tv_price)
    TextView tvPrice;


    @Override
    protected int getRootViewResID() {
        return R.layout.pay_fragment_pay_fail;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        //由于订单编号，会因为失败原因而变化，所以来调整位置
        LinearLayout.LayoutParams orderCodeParams = (LinearLayout.LayoutParams) tvOrderCode.getLayoutParams();
        // When the error text is exactly 支付失败, the reason row is hidden and the order code sits
        // 10dp down. Any other error is shown as the reason, 8dp from its top, with the order code
        // 3dp below it. The casts assume the order code sits in a LinearLayout and the reason in a
        // RelativeLayout.
        if (StringUtils.isEquals("支付失败", mSoonPayBean.getPayError())) {
            orderCodeParams.topMargin = UIUtils.dip2px(10);
            ViewTools.GONE(tvOrderReason);
        } else {
            RelativeLayout.LayoutParams payReasonParams = (RelativeLayout.LayoutParams) tvOrderReason.getLayoutParams();
            payReasonParams.topMargin = UIUtils.dip2px(8);
            tvOrderReason.setLayoutParams(payReasonParams);

            orderCodeParams.topMargin = UIUtils.dip2px(3);
            ViewTools.VISIBLE(tvOrderReason);
            ViewTools.setText(tvOrderReason, String.format("失败原因：%s", mSoonPayBean.getPayError()));
        }
        // The params are set back after either branch so the new top margin takes effect.
        tvOrderCode.setLayoutParams(orderCodeParams);

        ViewTools.setText(tvOrderCode, String.format("订单号：%s", mPayPreBean.getOrderCode()));
        ViewTools.setText(tvOrderName, String.format("商品名称：%s", mPayPreBean.getOrderDes()));
        ViewTools.setText(tvPrice, String.format("订单金额：%s%s", UIUtils.getString(R.string.soon_money), mPayPreBean.getTotalPriceShow()));
        // This is the device time when the page is first shown, not a time taken from the order
        // beans.
        tvTimes.setText(DateUtils.getNowTime("yyyy/MM/dd HH:mm:ss"));
        // mPayWay is not declared here and comes from the FragmentPayResult base.
        tvType.setText(mPayWay);
    }

    @Override
    public boolean isShowTitleBar() {
        // Both title flags are false, so ActivityPayResult shows no title bar for this page.
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return "支付失败";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public void closePage() {
        super.closePage();
        Analy.get().createEvent("pay_fail_to_back", this).over();
    }

    @OnClick(R2.id.bt_finish)
    public void finishPage() {
        // Finishes the host activity directly, without setting a pay_state result.
        getActivity().finish();
    }

    @OnClick(R2.id.bt_repeat_pay)
    public void repeatPay() {
        Analy.get().createEvent("pay_fail_to_pay", this).over();
        IntentBuilder.builder(activity())
                .with("pay_state", 2)
                .setResult();
    }

    @OnClick(R2.id.bt_give_up)
    public void giveUp() {
        Analy.get().createEvent("pay_fail_to_give_up", this).over();
        // Unlike the package fail page, giving up opens order details rather than returning
        // pay_state 3. The order id must be a decimal long, or Long.parseLong throws
        // NumberFormatException.
        RouterOrder.jumpOrderDetails()
                .withLong("orderId", Long.parseLong(mSoonPayBean.getOrderId()))
                .navigation();
    }

    @Override
    public String analysisPageName() {
        return "支付失败";
    }
}
