/*
 * Binds one comment card: the first image of picUrlList, the comment text as the title, a fixed
 * label, and the commenting user's avatar and nickname.
 */
package com.solnovio.discover.provider;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverFlowEquityBean;
import com.solnovio.discover.widget.DiscoverFlowLabelView;

public class DiscoverFlowEquityProvider extends ItemViewProvider<DiscoverFlowEquityBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.discover_item_flow_equity;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverFlowEquityBean item, int position) {
        // Only the first picture is loaded. With a null or empty list no load is started and the image is cleared.
        if (item.picUrlList!=null && item.picUrlList.size()>0){
            GlideLoader.into(holder.getImageView(R.id.iv_equity), item.picUrlList.get(0));
        } else {
            holder.getImageView(R.id.iv_equity).setImageDrawable(null);
        }
        holder.getTextView(R.id.tv_equity_title).setText(item.comment);
        DiscoverFlowLabelView label_equity= (DiscoverFlowLabelView) holder.getView(R.id.label_equity);
        // The label text and both colour strings are constants, so every card of this type shows
        // the same label whatever the item holds.
        label_equity.setFlowLabel("看看大家怎么说","#668CFB","#8CAAFF");
        // Unlike the picture above, the avatar load passes the default avatar drawable in both of
        // GlideLoader.into's extra arguments.
        GlideLoader.into(holder.getImageView(R.id.civ_avar), item.userUrl,R.drawable.discover_avar_default,R.drawable.discover_avar_default);
        holder.getTextView(R.id.tv_nickname).setText(item.userName);
    }
}
