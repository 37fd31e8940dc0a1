/*
 * Binds a city row in an indexed list, with areaName as the title. A non-null, non-empty leter
 * shows as the catalog heading above the row.
 */
package com.solnovio.usercenter.provider.cityprovider;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.city.ProvinceCityBean;

public class NomalCityProvider extends ItemViewProvider<ProvinceCityBean.City> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.nomal_city_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ProvinceCityBean.City data, int position) {
        String cItem = data.leter;
        // Null and empty leter both hide the heading, so a heading appears only on rows whose
        // leter is filled in, and recycled rows lose an old one.
        if (cItem != null && !"".equals(cItem)) {
            holder.getTextView(R.id.catalog).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.catalog).setText(data.leter);
        } else {
            holder.getTextView(R.id.catalog).setVisibility(View.GONE);
        }
        holder.getTextView(R.id.title).setText(data.areaName);
    }
}
