/*
 * Fills the city tip row's description text with the content of the CityTipsBean item, using
 * layout usercenter_item_city_tip, and attaches no click handling.
 */
package com.solnovio.usercenter.provider.cityprovider;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.city.CityTipsBean;

public class TipsProvider extends ItemViewProvider<CityTipsBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_item_city_tip;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CityTipsBean data, int position) {
        holder.getTextView(R.id.item_city_tipdes).setText(data.content);
    }
}
