/*
 * Picks one of two nested row renderers for each community item by its inType, through withLinker.
 * The auth renderer switches between a selected and an unselected block of views. The nearby
 * renderer reuses the city header layout and adds a left icon to the content.
 */
package com.solnovio.usercenter.provider.cityprovider;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.city.CityCommunityBean;

public class LocationHeaderProvider extends MultiItemViewProvider<CityCommunityBean.Community> {

    public static final int COMMUNITY_TYPE_AUTH = 0;
    public static final int COMMUNITY_TYPE_NEARBY = 1;

    @Override
    protected Class withLinker(CityCommunityBean.Community data) {
        // Only COMMUNITY_TYPE_AUTH is tested, so inType 0 maps to the auth renderer, while 1 and
        // any other value, such as 5, map to the nearby one.
        if (data.inType == COMMUNITY_TYPE_AUTH) {
            return AuthCommunityProvider.class;
        } else {
            return NearByCommunityProvader.class;
        }
    }

    public static class AuthCommunityProvider extends ItemViewProvider<CityCommunityBean.Community> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_item_city_yrzxq;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CityCommunityBean.Community data, int position) {
            // This is the adapter position, so the title appears only when an auth item is the
            // first row of the whole list.
            if (position == 0) {
                holder.getTextView(R.id.city_yrz_title).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.city_yrz_title).setText("一键切换到您已认证的小区");
            } else {
                holder.getTextView(R.id.city_yrz_title).setVisibility(View.GONE);
            }

            // Each state has its own name and address views, so only the visible block is filled;
            // the hidden block keeps whatever text it held before.
            if (data.isSelected) {
                holder.getTextView(R.id.tv_location_name).setText(data.orgName);
                holder.getTextView(R.id.tv_xq).setText(data.address);
                holder.setGone(R.id.rl_no_choice);
                holder.setVisible(R.id.rl_choice);
            } else {
                holder.getTextView(R.id.tv_location_name_no).setText(data.orgName);
                holder.getTextView(R.id.tv_xq_no).setText(data.address);
                holder.setGone(R.id.rl_choice);
                holder.setVisible(R.id.rl_no_choice);
            }
        }
    }

    public static class NearByCommunityProvader extends ItemViewProvider<CityCommunityBean.Community> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_item_city_header;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CityCommunityBean.Community data, int position) {
            // The section title follows isShowLeter, so whichever nearby item has it set opens the
            // group with the title.
            if (data.isShowLeter) {
                holder.getTextView(R.id.city_header_title).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.city_header_title).setText("社区定位");
            } else {
                holder.getTextView(R.id.city_header_title).setVisibility(View.GONE);
            }
            holder.getTextView(R.id.city_header_content).setText(data.orgName);
            // Puts a left drawable on the content, with no top, right or bottom drawable.
            holder.getTextView(R.id.city_header_content).setCompoundDrawablesWithIntrinsicBounds(R.drawable.usercenter_tap_icon_nromal, 0, 0, 0);
        }
    }
}
