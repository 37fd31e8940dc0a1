/*
 * Draws one payment channel row in the cashier list and lets a tap select it. It reads and writes
 * the same CashierViewModel as ActivityCashier, taken from that activity, so the selection,
 * deduction flag and pay amount shown here follow the screen's state. A tap stores the channel and
 * redraws the whole list, so the check mark moves to the tapped row.
 */
package com.solnovio.pay.cashier;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.solnovio.pay.R;
import com.solnovio.pay.cashier.bean.PayChannelBean;

public class CashierPayProvider extends ItemViewProvider<PayChannelBean> {

    private CashierViewModel mViewModel;

    public CashierPayProvider(ActivityFrame activityFrame){
        this.mViewModel = ViewModelProviders.of(activityFrame).get(CashierViewModel.class);
        setOnItemClickListener(new OnItemClickListener<PayChannelBean>() {
            @Override
            public void onItemClick(int position, PayChannelBean data) {
                mViewModel.setPayChannelBean(data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.pay_cashier_pay_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull PayChannelBean data, int position) {
        // Only the row whose channel equals the selected one is checked.
        holder.getView(R.id.iv_check_box).setSelected(data.equals(mViewModel.getPayChannelBean()));
        holder.setImage(R.id.iv_logo, data.getUrl());
        holder.setText(R.id.tv_pay_name, data.getName());
        // The discount label is hidden on every bind because rows are reused; only a TongBaoPlus
        // channel with a valid discount shows it again.
        holder.setGone(R.id.tv_discount);
        // A channel with an empty amount has no balance, so its balance block is hidden.
        if(!TextUtils.isEmpty(data.getAmount())){
            //有余额
            holder.setVisible(R.id.ll_use_money);
            //是否不足
            holder.setVisibleOrGone(R.id.tv_insufficient_balance, data.isNotSufficientFunds(mViewModel.isOpenDeduction()? NumberUtils.toDouble(mViewModel.getPayMoney()) : mViewModel.getPrePay().getTotalFee()));
            // The label depends on whether the channel name contains "通宝+".
            holder.getTextView(R.id.tv_insufficient_balance).setText(data.getName().contains("通宝+") ? "积分不足" : "余额不足");
            if(data.getPayChannel().isTongBaoPlus()){
                holder.setText(R.id.tv_use_money, String.format("可用积分%s", data.getAmount()));
                if(data.getDetail() != null && data.getDetail().isValidDiscount()){
                    holder.setText(R.id.tv_discount, String.format("赠送积分%s折", data.getDetail().getDiscount()));
                    holder.setVisible(R.id.tv_discount);
                }
            }else if(data.getPayChannel().isTongBao()){
                holder.setText(R.id.tv_use_money, String.format("可用积分%s", data.getAmount()));
            }else{
                holder.setText(R.id.tv_use_money, String.format("可用余额%s元", data.getAmount()));
            }
        }else{
            holder.setGone(R.id.ll_use_money);
        }
    }
}
