/*
 * Fragment behind the router path shown that displays an order's code, name and price, the current
 * time and the pay method, on a page titled and logged as a failed payment with no title bar. Its
 * views are bound by the matching view binding class. The back icon finishes the host activity,
 * and the give-up button logs an event and opens the order details page. The texts are filled
 * once, on first visibility, from fields that the base class set.
 */
package com.solnovio.pay.result;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;

@Route(path = "/pay/FragmentPaySuccess")
public class FragmentPaySuccessNew extends FragmentPayResult {

    @BindView(R2.id.tv_order_reason)
    TextView tvOrderReason;
    @BindView(R2.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R2.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_times)
    TextView tvTimes;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.bt_give_up)
    RoundButton btGiveUp;
    @BindView(R2.id.iv_fail)
    ImageView ivFail;
    @BindView(R2.id.tv_fail)
    TextView tvFail;

    @OnClick(R2.id.iv_back)
    public void finishPage() {
        getActivity().finish();
    }

    @OnClick(R2.id.bt_give_up)
    public void giveUp() {
        Analy.get().createEvent("pay_fail_to_give_up", this).over();
        // The order id is a string parsed to long, so a non-numeric id throws
        // NumberFormatException and the details page does not open.
        RouterOrder.jumpOrderDetails().withLong("orderId", Long.parseLong(mSoonPayBean.getOrderId())).navigation();
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_fragment_pay_success_new;
    }

    @Override
    public String analysisPageName() {
        return "支付失败";
    }

    @Override
    public String bindTitleBarText() {
        return "支付失败";
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvOrderCode.getLayoutParams();
        tvOrderCode.setLayoutParams(layoutParams);

        // Depends on getBundleData having stored an order info bean; the price gets the currency
        // string from resources as a prefix.
        ViewTools.setText(tvOrderCode, String.format("订单号：%s", mPayPreBean.getOrderCode()));
        ViewTools.setText(tvOrderName, String.format("商品名称：%s", mPayPreBean.getOrderDes()));
        ViewTools.setText(tvPrice, String.format("订单金额：%s%s", UIUtils.getString(R.string.soon_money), mPayPreBean.getTotalPriceShow()));

        // Shows the device's time at the moment the page first becomes visible, not a time taken
        // from the order.
        tvTimes.setText(DateUtils.getNowTime("yyyy/MM/dd HH:mm:ss"));
        tvType.setText(mPayWay);
    }

    @Override
    public void closePage() {
        super.closePage();
        // The event is logged after the base hook, which does nothing itself.
        Analy.get().createEvent("pay_fail_to_back", this).over();
    }
}
