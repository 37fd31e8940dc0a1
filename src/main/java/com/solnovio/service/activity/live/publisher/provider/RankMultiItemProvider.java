/*
 * Binds one LiveRankListItemBean to the rank row layout. The place text comes from
 * getShowRankIndex, the nickname and invite count are set as text, and the head picture is loaded
 * through GlideLoader with index_image_moren as its drawables.
 */
package com.solnovio.service.activity.live.publisher.provider;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.LiveRankListBean;

/**
 * One row of the publisher's invite ranking: place, head picture, nickname and invite count.
 */
public class RankMultiItemProvider extends ItemViewProvider<LiveRankListBean.LiveRankListItemBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_publisher_rank_item;
    }

    /**
     * Called for each bound row; every view is set on each call, so a reused holder shows only
     * this item.
     */
    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull LiveRankListBean.LiveRankListItemBean item, int position) {
        ((TextView) holder.getView(R.id.tv_rank_index)).setText(item.getShowRankIndex());
        ((TextView) holder.getView(R.id.tv_rank_name)).setText(item.nickName);
        ((TextView) holder.getView(R.id.tv_rank_count)).setText(item.inviteCount);
        GlideLoader.into((ImageView) holder.getView(R.id.iv_rank_pic), item.headPic, R.drawable.index_image_moren, R.drawable.index_image_moren);
    }
}
