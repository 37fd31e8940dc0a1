/*
 * Binds one topic card in a horizontal list: its name, a participant-count label and a 60dp poster
 * with rounded corners. It then sets the card's side margins by position. The list size comes in
 * through the constructor because the last card's margins depend on it. That size must match the
 * adapter's list for the final card to be recognised.
 */
package com.solnovio.service.fragment.steward.binder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.oldutils.glide.SimpleRoundTransformation;

public class CommunityTopicProvider extends ItemViewProvider<TopicItem> {

    /**
     * Total card count, read only to detect the last position (mSize - 1).
     */
    private int mSize = 0;

    public CommunityTopicProvider(final int size) {
        mSize = size;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_community_topic;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TopicItem item, int position)
    {
        //话题
        ViewTools.setText(holder.getTextView(R.id.topic_des),item.getName());
        // The read count is placed into the participant label through its string form, followed by
        // two spaces and the label text.
        ViewTools.setText(holder.getTextView(R.id.topic_persons),
                String.format("%1$s  人参与", item.getReadNum()));

        //话题海报
        SimpleRoundTransformation simpleRoundTransformation = new SimpleRoundTransformation(holder.itemView.getContext(), UIUtils.dip2px(10), SimpleRoundTransformation.CornerType.ALL);
        DrawableRequestBuilder<String> requestBuilder = Glide.with(holder.itemView.getContext()).load(item.getImg());
        // Fixes the requested size at 60dp square before the center crop and the rounded-corner
        // step run.
        requestBuilder.override(UIUtils.dip2px(60), UIUtils.dip2px(60));
        requestBuilder.transform(new CenterCrop(holder.itemView.getContext()), simpleRoundTransformation);
        // The same default background covers both the loading state and a failed load.
        requestBuilder.error(R.drawable.yijia_default_bg);
        requestBuilder.placeholder(R.drawable.yijia_default_bg);
        requestBuilder.into(holder.getImageView(R.id.topic_img));

        // Every branch sets both margins, because a recycled holder keeps the params from its
        // previous position. With mSize 3: position 0 gets 16dp left and 6dp right, position 1
        // gets 0 and 6dp, position 2 gets 0 and 16dp. With mSize 1 only the first branch runs, so
        // the lone card gets 16dp and 6dp.
        if(position == 0)
        {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            param.leftMargin = UIUtils.dip2px(16);
            param.rightMargin = UIUtils.dip2px(6);
            holder.itemView.setLayoutParams(param);
        } else if(position == mSize-1)
        {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            param.leftMargin = 0;
            param.rightMargin = UIUtils.dip2px(16);
            holder.itemView.setLayoutParams(param);
        } else {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            param.leftMargin = 0;
            param.rightMargin = UIUtils.dip2px(6);
            holder.itemView.setLayoutParams(param);
        }

    }
}
