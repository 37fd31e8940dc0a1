/*
 * Binds one article card in the feed grid. It loads middlePicUrl into the image, sets the label
 * view to a fixed text with two fixed colours and shows discription as the title. The read and
 * praise counts come from formatting readNum and praiseNum into string resources taken from the
 * label view's context.
 */
package com.solnovio.discover.provider;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverFlowArticleBean;
import com.solnovio.discover.widget.DiscoverFlowLabelView;

public class DiscoverFlowArticleProvider extends ItemViewProvider<DiscoverFlowArticleBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.discover_item_flow_article;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverFlowArticleBean item, int position) {
        GlideLoader.into(holder.getImageView(R.id.iv_article), item.middlePicUrl);
        DiscoverFlowLabelView flowLabelView = (DiscoverFlowLabelView) holder.getView(R.id.label_article);
        // The label text and both colours are the same for every article; only the image, title
        // and counts vary per item.
        flowLabelView.setFlowLabel("热门推荐", "#4FD098", "#88DFB9");
        holder.getTextView(R.id.tv_article_title).setText(item.discription);
        // Each count is inserted at its resource template's format specifier, so the wording
        // around the number is set by the string resource.
        holder.getTextView(R.id.tv_article_look).setText(String.format(flowLabelView.getContext().getResources()
                .getString(R.string.discover_article_rednum), item.readNum));
        holder.getTextView(R.id.tv_article_praise).setText(String.format(flowLabelView.getContext().getResources()
                .getString(R.string.discover_article_praisenum), item.praiseNum));
    }
}
