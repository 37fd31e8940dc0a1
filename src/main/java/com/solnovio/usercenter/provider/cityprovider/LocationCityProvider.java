/*
 * Shows the current-location row under a fixed title. When isLocFail is set, the content is a
 * fixed prompt saying location failed and asking the user to enable it or pick a city by hand;
 * otherwise it is areaName.
 */
package com.solnovio.usercenter.provider.cityprovider;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.city.CityCommunityBean;

/**
 * 定位城市头部
 */
public class LocationCityProvider extends ItemViewProvider<CityCommunityBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_item_city_header;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CityCommunityBean data, int position) {
        holder.getTextView(R.id.city_header_title).setVisibility(View.VISIBLE);
        holder.getTextView(R.id.city_header_title).setText("当前定位");
        holder.getTextView(R.id.city_header_content).setText(data.isLocFail?"定位失败，去开启定位或者手动选择定位城市":data.areaName);
    }
}
