/*
 * Fills the footer row's tips text with the hint carried by the FooterModel item, using layout
 * usercenter_item_apply_comity; no click handling is attached here.
 */
package com.solnovio.usercenter.provider.cityprovider;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.city.FooterModel;

public class FooterProvider extends ItemViewProvider<FooterModel> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_item_apply_comity;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull FooterModel data, int position) {
        holder.getTextView(R.id.item_apply_comity_tips).setText(data.hint);
    }
}
