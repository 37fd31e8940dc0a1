/*
 * Binds the extra row that closes a truncated reply list inside a comment. The layout's root view
 * is itself a TextView, and convert writes the bean's expand text into it. Clicks on this row go
 * to the listener that BSCommentProvider sets on this provider.
 */
package com.solnovio.commune.activity.buyer;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.BuyerSaidCommentExpandBean;

public class BSCReplyExpandProvider extends ItemViewProvider<BuyerSaidCommentExpandBean> {


    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_item_buyersaid_ctsexpand;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder,
                           @NonNull BuyerSaidCommentExpandBean item,
                           int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(item.getExpandTxt());
    }
}
