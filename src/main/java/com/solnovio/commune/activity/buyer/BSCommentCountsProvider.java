/*
 * Renders a row that shows the count held by a BuyerSaidCommentCountBean. The layout's root view
 * is cast straight to a TextView, so that layout must have a TextView as its root, or the cast in
 * convert throws a ClassCastException.
 */
package com.solnovio.commune.activity.buyer;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.BuyerSaidCommentCountBean;

public class BSCommentCountsProvider extends ItemViewProvider<BuyerSaidCommentCountBean> {


    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_item_bscommentcounts;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder,
                           @NonNull BuyerSaidCommentCountBean item,
                           int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(item.getCount());
    }
}
