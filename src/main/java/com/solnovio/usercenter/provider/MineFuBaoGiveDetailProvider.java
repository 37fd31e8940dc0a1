/*
 * Fills one row of a grant detail list from a FuBaoDetailBean: the pool name, draw rule, granted
 * and remaining score, creation and expiry times, and the pool's status, each placed in its own
 * TextView of the give item layout.
 */
package com.solnovio.usercenter.provider;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.FuBaoDetailBean;

public class MineFuBaoGiveDetailProvider extends ItemViewProvider<FuBaoDetailBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_provider_fubao_give_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull FuBaoDetailBean item, int position) {
        // Both timestamps are converted with DateUtils as Unix time in the same 24-hour pattern,
        // so the creation and expiry columns line up in format.
        String createTime = DateUtils.getUnixToStr(item.createtime, "yyyy-MM-dd HH:mm:ss");
        String expireTime = DateUtils.getUnixToStr(item.expiretime, "yyyy-MM-dd HH:mm:ss");

        // item.pool is read here and again for the status, so every bound item must carry a
        // non-null pool.
        ViewTools.setText(holder.getTextView(R.id.tv_give_user_value), item.pool.namechinese);
        ViewTools.setText(holder.getTextView(R.id.tv_give_mode_value), item.draw_rule);
        ViewTools.setText(holder.getTextView(R.id.tv_give_integral_value), item.score);
        ViewTools.setText(holder.getTextView(R.id.tv_give_available_integral_value), item.surplus_score);
        ViewTools.setText(holder.getTextView(R.id.tv_give_time_value), createTime);
        ViewTools.setText(holder.getTextView(R.id.tv_give_outdate_value), expireTime);
        // The status text comes from the pool's getStatus() rather than a field of the item
        // itself.
        ViewTools.setText(holder.getTextView(R.id.tv_give_state_value), item.pool.getStatus());
    }
}
