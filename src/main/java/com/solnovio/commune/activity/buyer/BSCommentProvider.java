/*
 * Binds one top-level buyer comment row: avatar, name, time, text and role label, plus a nested
 * RecyclerView that lists its replies. Each bind builds a fresh MultiTypeAdapter for the nested
 * list, with BSCommentReplyProvider registered for replies and BSCReplyExpandProvider for the
 * expand row. Clicks on the row, on a reply or on the expand row all go to the one listener given
 * to the constructor, along with the outer row position. That listener tells the cases apart by
 * the bean's type.
 */
package com.solnovio.commune.activity.buyer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.BuyerSaidCommentBean;
import com.solnovio.commune.bean.BuyerSaidCommentExpandBean;

public class BSCommentProvider extends ItemViewProvider<BuyerSaidCommentBean> {

    /**
     * Receives every click from this row and from its nested rows. Each click calls it directly,
     * so it must be non-null.
     */
    private OnItemClickListener itemClick;

    public BSCommentProvider(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_item_buyersaid_comment;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder,
                           @NonNull BuyerSaidCommentBean item,
                           final int position) {
        // Business comments always show the local default avatar instead of the user's picture.
        // Other comments load the avatar's small picture URL, so getAvatar() must be non-null for
        // them.
        DrawableRequestBuilder<?> builder = Glide.with(holder.itemView.getContext())
                .load(item.isBusiness()
                        ? R.drawable.cummune_usercenter_avatar
                        : item.getAvatar().smallPicUrl);
        builder.placeholder(R.drawable.cummune_usercenter_avatar);
        builder.error(R.drawable.cummune_usercenter_avatar);
        // The avatar goes through MulBitmapTransformation with a radius of 18dp, converted to
        // pixels by UIUtils.dip2px.
        builder.transform(new BitmapTransformation[]{new MulBitmapTransformation(holder.itemView.getContext(), 1)
                .setRadius(UIUtils.dip2px(18.0))});
        builder.into(holder.getImageView(R.id.item_bs_comment_head));
        holder.getTextView(R.id.item_bs_comment_name).setText(item.getUserName());
        holder.getTextView(R.id.item_bs_comment_date).setText(item.getAppraiseTime());
        holder.getTextView(R.id.item_bs_comment_txt).setText(item.getAppraiseContent());
        // Admin is checked before business, so a comment flagged as both shows the admin label.
        // With neither flag, the label is hidden and its text cleared.
        holder.getTextView(R.id.item_bs_comment_author).setVisibility(
                item.isAdmin() || item.isBusiness() ? View.VISIBLE : View.GONE);
        holder.getTextView(R.id.item_bs_comment_author).setText(item.isAdmin() ? "作者" : item.isBusiness() ? "卖家" : "");
        // The listener captures the position passed to this bind. Each rebind of a recycled holder
        // replaces it with a new listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(position, item);
            }
        });
        // Rows without replies hide the nested list. Holders are recycled, so the else branch must
        // set GONE explicitly.
        if (item.getReplyList().size() != 0) {
            ((RecyclerView) (holder.getView(R.id.item_bs_comment_recy)))
                    .setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            // Holders are reused, so without this check each bind would add another divider to the
            // same RecyclerView.
            if (((RecyclerView) (holder.getView(R.id.item_bs_comment_recy))).getItemDecorationCount() == 0) {
                ((RecyclerView) (holder.getView(R.id.item_bs_comment_recy))).addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(holder.itemView.getContext())
                                .colorResId(R.color.white)
                                .sizeResId(R.dimen.mm_10)
                                .build());
            }
            // A new Items list and adapter are created on every bind, so no reply rows carry over
            // from the comment this holder showed before.
            Items items = new Items();
            MultiTypeAdapter adapter = new MultiTypeAdapter(items);
            BSCommentReplyProvider commentReplyProvider = new BSCommentReplyProvider();
            commentReplyProvider.setOnItemClickListener(new OnItemClickListener<BuyerSaidCommentBean.Reply>() {
                @Override
                public void onItemClick(int sonPosition, BuyerSaidCommentBean.Reply bean) {
                    //二级评论位置 在一级评论里面使用
                    bean.setLevelTwoPos(sonPosition);
                    // The outer comment position is passed, not sonPosition. The reply's own index
                    // travels inside the bean.
                    itemClick.onItemClick(position, bean);
                }
            });
            adapter.register(BuyerSaidCommentBean.Reply.class, commentReplyProvider);
            BSCReplyExpandProvider expandProvider = new BSCReplyExpandProvider();
            expandProvider.setOnItemClickListener(new OnItemClickListener<BuyerSaidCommentExpandBean>() {
                @Override
                public void onItemClick(int sonPosition, BuyerSaidCommentExpandBean bean) {
                    // The expand row reports only the outer comment position, which lets the
                    // listener find the comment to expand. sonPosition is ignored.
                    itemClick.onItemClick(position, bean);
                }
            });
            adapter.register(BuyerSaidCommentExpandBean.class, expandProvider);
            ((RecyclerView) (holder.getView(R.id.item_bs_comment_recy))).setAdapter(adapter);
            ((RecyclerView) (holder.getView(R.id.item_bs_comment_recy))).setNestedScrollingEnabled(true);
            // A collapsed comment with more than five replies shows its first five plus an expand
            // row. For example, 8 replies give 6 rows: replies 0 to 4, then the expand bean.
            // Exactly 5 replies show all 5 with no expand row. An expanded comment shows every
            // reply.
            if (!item.isExpand()) {
                if (item.getReplyList().size() > 5) {
                    items.addAll(item.getReplyList().subList(0, 5));
                    items.add(new BuyerSaidCommentExpandBean("展开全部回复"));
                } else {
                    items.addAll(item.getReplyList());
                }
            } else {
                items.addAll(item.getReplyList());
            }
            // Items are added after setAdapter, so the adapter must be told that its data changed.
            adapter.notifyDataSetChanged();
            holder.getView(R.id.item_bs_comment_recy).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_bs_comment_recy).setVisibility(View.GONE);
        }
    }
}
