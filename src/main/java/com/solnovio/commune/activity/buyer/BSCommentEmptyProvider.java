/*
 * Supplies a fixed row, inflated from its layout, for String items. convert leaves the view as it
 * was inflated, so the item's value never changes what is shown.
 */
package com.solnovio.commune.activity.buyer;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.commune.R;

public class BSCommentEmptyProvider extends ItemViewProvider<String> {


    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_item_bscommentempty;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder,
                           @NonNull String item,
                           int position) {

    }
}
