/*
 * Binds each payment-way entry into a list row with its title, icon and an amount line, and
 * decides per row whether the entry can cover the order. Rows whose amount reaches orderAmount use
 * the pay_COLOR_333333 text color and show the choice marker when their adapter position equals
 * choisePos. Rows that fall short use pay_COLOR_999 and never show the marker. Both values are set
 * only in the constructor, and nothing in the class changes them afterwards.
 */
package com.solnovio.pay.wallet.paymentcode.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.pay.R;
import com.solnovio.pay.wallet.bean.PaymentCodeRespBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

public class PayWayListAdapter extends BaseQuickAdapter<PaymentCodeRespBean.DataBean, BaseViewHolder> {
    private double orderAmount;
    private int choisePos;
    public PayWayListAdapter(@LayoutRes int layoutResId, @Nullable List<PaymentCodeRespBean.DataBean> data, double orderAmount, int choisePos) {
        super(layoutResId, data);
        this.orderAmount = orderAmount;
        this.choisePos = choisePos;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentCodeRespBean.DataBean item) {
        // The adapter position is compared directly with choisePos, so choisePos must be an index
        // into the adapter's positions.
        int pos = helper.getAdapterPosition();
        double amount = item.getAmount();
        TextView tv_payway_name =((TextView)helper.getView(R.id.tv_payway_name));
        TextView tv_balance =((TextView)helper.getView(R.id.tv_balance));

        // An equal amount counts as enough: an amount of 50.00 against an order of 50.00 is
        // selectable, while 49.99 is not.
        if (amount>=orderAmount){
            if (pos == choisePos){
                helper.getView(R.id.iv_choise).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.iv_choise).setVisibility(View.GONE);
            }
            tv_payway_name.setTextColor(getContext().getResources().getColor(R.color.pay_COLOR_333333));
            tv_balance.setTextColor(getContext().getResources().getColor(R.color.pay_COLOR_333333));
        }else{
            helper.getView(R.id.iv_choise).setVisibility(View.GONE);
            tv_payway_name.setTextColor(getContext().getResources().getColor(R.color.pay_COLOR_999));
            tv_balance.setTextColor(getContext().getResources().getColor(R.color.pay_COLOR_999));
        }
        // Any name containing "app_zz" gets the "(余额: " prefix, and every other name gets "(积分: ".
        String YE = null;
        if (item.getName().contains("app_zz")){
            YE = "(余额: ";
        }else{
            YE = "(积分: ";
        }

        // Entries whose name contains "app_code" hide the balance view, although its text is still
        // set below.
        if (item.getName().contains("app_code")){
            helper.getView(R.id.tv_balance).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_balance).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_payway_name, item.getTitle());
        // The amount is formatted with two decimals under Locale.CHINA, so 12.5 becomes "12.50"
        // and the label reads "(余额: 12.50)" for an app_zz entry.
        helper.setText(R.id.tv_balance, YE+String.format(Locale.CHINA,"%.2f", item.getAmount())+")");

        ImageView imageView = helper.getView(R.id.iv_logo);

        // The icon value is URL-decoded as UTF-8 before loading; a decoding exception is only
        // printed, and then no image is loaded.
        try {
            GlideLoader.into(imageView, URLDecoder.decode(item.getIcon(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
