/*
 * Fills one row of a transaction detail list from a FuBaoDealDetailBean, copying the order number,
 * partner name, pool name, payment time, score and remarks each into its own TextView of the deal
 * item layout.
 */
package com.solnovio.usercenter.provider;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.FuBaoDealDetailBean;

public class MineFuBaoDealDetailProvider extends ItemViewProvider<FuBaoDealDetailBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_provider_fubao_deal_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull FuBaoDealDetailBean item, int position) {
        ViewTools.setText(holder.getTextView(R.id.tv_deal_ordernum_value), item.order_sn);
        ViewTools.setText(holder.getTextView(R.id.tv_deal_notice_value), item.panter_name);
        // item.pool is dereferenced directly, so every bound item must carry a non-null pool.
        ViewTools.setText(holder.getTextView(R.id.tv_deal_publisher_value), item.pool.namechinese);
        // paytime is passed to DateUtils as a Unix timestamp and shown in the 24-hour "yyyy-MM-dd
        // HH:mm:ss" pattern.
        ViewTools.setText(holder.getTextView(R.id.tv_deal_time_value), DateUtils.getUnixToStr(item.paytime, "yyyy-MM-dd HH:mm:ss"));
        ViewTools.setText(holder.getTextView(R.id.tv_deal_money_value), item.score);
        ViewTools.setText(holder.getTextView(R.id.tv_deal_remarks_value), item.remarks);
    }
}
