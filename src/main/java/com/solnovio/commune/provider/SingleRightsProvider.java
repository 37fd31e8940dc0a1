/*
 * Binds one "my rights" row: two images loaded through GlideLoader, the rights name and
 * description as text, and the distance line always hidden.
 */
package com.solnovio.commune.provider;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.StoreRightsListBean;

/**
 * ClassName SingleRightsProvider
 * 我的权益
 */
public class SingleRightsProvider extends ItemViewProvider<StoreRightsListBean.Rights> {

    @Override
    protected int getItemLayoutId() {
        // Single-rights row layout with iv_img, iv_icon, tv_name, tv_desc and tv_distance.
        return R.layout.commune_item_shop_store_rights_single;
    }

    /**
     * Fills each view straight from the bean, with no branching; tv_distance is set GONE on every
     * bind.
     */
    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StoreRightsListBean.Rights item, int position) {
        //右侧图片
        GlideLoader.into(holder.getImageView(R.id.iv_img), item.getRightsimageUrl());
        //标签图片
        GlideLoader.into(holder.getImageView(R.id.iv_icon), item.getLabelImage());
        //权益名称
        holder.setText(R.id.tv_name, item.getRightsName());
        //权益描述
        holder.setText(R.id.tv_desc, item.getRightsDes());
        //距离
        holder.setGone(R.id.tv_distance);
    }

}
