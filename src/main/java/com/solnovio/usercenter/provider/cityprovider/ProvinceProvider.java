/*
 * Binds a province or city row in the divider layout. A filled leter shows the catalog heading,
 * and areaName is the title. When isSelect is set, the title turns c_5B92FD and the check image
 * shows; otherwise the title is c_383532 and the image is gone.
 */
package com.solnovio.usercenter.provider.cityprovider;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorvilin.BaseApp;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.city.ProvinceCityBean;

public class ProvinceProvider extends ItemViewProvider<ProvinceCityBean.City> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_divid_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ProvinceCityBean.City data, int position) {
        String cItem = data.leter;
        // Null and empty leter are treated alike, and both hide the heading.
        if (cItem != null && !"".equals(cItem)) {
            holder.getTextView(R.id.catalog).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.catalog).setText(data.leter);
        } else {
            holder.getTextView(R.id.catalog).setVisibility(View.GONE);
        }
        holder.getTextView(R.id.title).setText(data.areaName);
        // Color and image visibility are set in both states, so a recycled row drops a previous
        // selection.
        holder.getTextView(R.id.title).setTextColor(data.isSelect ? ContextCompat.getColor(BaseApp.getApp(), R.color.c_5B92FD) : ContextCompat.getColor(BaseApp.getApp(), R.color.c_383532));
        holder.getImageView(R.id.isSelect).setVisibility(data.isSelect?View.VISIBLE:View.GONE);
    }
}
