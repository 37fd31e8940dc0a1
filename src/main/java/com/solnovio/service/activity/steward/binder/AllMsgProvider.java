/*
 * Fills one message row with the formatted time, the title from getTitle(), the messageTitle text,
 * and a detail marker that is shown only when hasDetail() is true and removed from the layout
 * otherwise.
 */
package com.solnovio.service.activity.steward.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.StewardMsgBean;

public class AllMsgProvider extends ItemViewProvider<StewardMsgBean.Message> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_steward_allmsg;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StewardMsgBean.Message message, int position) {
        if (!TextUtils.isEmpty(message.messageTime)){
            // TextUtils.isEmpty covers both null and "", so only a present value is parsed; a
            // non-numeric value makes Long.parseLong throw NumberFormatException while the row is
            // being bound.
            holder.getTextView(R.id.item_allmsg_date).setText(DateUtils.getLongToStr(Long.parseLong(message.messageTime),"yyyy-MM-dd HH:mm"));
        }
        holder.getTextView(R.id.item_allmsg_src).setText(message.getTitle());
        holder.getTextView(R.id.item_allmsg_des).setText(message.messageTitle);
        //是否显示查看详情
        holder.getView(R.id.item_allmsg_hasdetial).setVisibility(message.hasDetail() ? View.VISIBLE : View.GONE);

    }
}
