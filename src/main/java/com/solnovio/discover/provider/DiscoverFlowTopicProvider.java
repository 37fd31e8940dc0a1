/*
 * Binds one topic card: the background image, a fixed label, the topic name, and a join line built
 * by formatting the discover_flow_topic_join string resource with postReadNum.
 */
package com.solnovio.discover.provider;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverFlowTopicBean;
import com.solnovio.discover.widget.DiscoverFlowLabelView;

public class DiscoverFlowTopicProvider extends ItemViewProvider<DiscoverFlowTopicBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.discover_item_flow_topic;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverFlowTopicBean item, int position) {
        GlideLoader.into(holder.getImageView(R.id.iv_topic), item.backgroundImg);
        DiscoverFlowLabelView fv_topic= (DiscoverFlowLabelView) holder.getView(R.id.fv_topic);
        fv_topic.setFlowLabel("优选话题","#FA984F","#FFBC8A");

        holder.getTextView(R.id.tv_topic_title).setText(item.name);
        // The resource's format placeholder must accept postReadNum's type; if it does not,
        // String.format throws an IllegalFormatException while the card is bound.
        holder.getTextView(R.id.tv_topic_join).setText(String.format(fv_topic.getContext().getResources().getString(R.string.discover_flow_topic_join),item.postReadNum));
    }


}
