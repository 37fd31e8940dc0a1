/*
 * Binds a single reply inside a comment's nested list, reusing the top-level comment layout but
 * hiding its nested list and line. convert fills the avatar, name, time and admin label, then
 * showContent builds the reply text from styled spans. Clicks are wired by the caller through
 * setOnItemClickListener, as BSCommentProvider does.
 */
package com.solnovio.commune.activity.buyer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.BuyerSaidCommentBean;

import java.util.ArrayList;
import java.util.List;

public class BSCommentReplyProvider extends ItemViewProvider<BuyerSaidCommentBean.Reply> {


    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_item_buyersaid_comment;
    }

    private void showContent(Context context, TextView contentTxt, BuyerSaidCommentBean.Reply item) {
        List<SpanSetting> settingList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getReplyUserName())) {
            SpanSetting setting2 = new SpanSetting();
            setting2.setCharSequence("回复");
            setting2.setColor(context.getResources().getColor(R.color.c_383532));
            setting2.setFontSize(14.0F);
            settingList.add(setting2);

            SpanSetting setting1 = new SpanSetting();
            setting1.setCharSequence("@" + item.getReplyUserName() + "：");
            setting1.setColor(context.getResources().getColor(R.color.c_9B9A98));
            setting1.setFontSize(14.0F);
            settingList.add(setting1);
        }
        SpanSetting setting0 = new SpanSetting();
        setting0.setCharSequence(item.getReplyContent());
        setting0.setColor(context.getResources().getColor(R.color.c_383532));
        setting0.setFontSize(14.0F);
        settingList.add(setting0);
        SpanTextUtils.setText(contentTxt, settingList);
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder,
                           @NonNull BuyerSaidCommentBean.Reply item,
                           int position) {
        // Replies have no business branch: every reply loads its avatar's small picture URL, so
        // getAvatar() must be non-null.
        DrawableRequestBuilder<String> builder = Glide.with(holder.itemView.getContext())
                .load(item.getAvatar().smallPicUrl);
        builder.placeholder(R.drawable.cummune_usercenter_avatar);
        builder.error(R.drawable.cummune_usercenter_avatar);
        builder.transform(new BitmapTransformation[]{new MulBitmapTransformation(holder.itemView.getContext(), 1)
                .setRadius(UIUtils.dip2px(18.0))});
        builder.into(holder.getImageView(R.id.item_bs_comment_head));
        holder.getTextView(R.id.item_bs_comment_name).setText(item.getUserName());
        holder.getTextView(R.id.item_bs_comment_date).setText(item.getReplyTime());
        // Only the admin flag drives the label here; the business flag is never checked for
        // replies.
        holder.getTextView(R.id.item_bs_comment_author).setVisibility(item.isAdmin() ? View.VISIBLE : View.GONE);
        holder.getTextView(R.id.item_bs_comment_author).setText(item.isAdmin() ? "作者" : "");
        // These views belong to the shared layout but have no role in a reply row, and replies
        // never nest further.
        holder.getView(R.id.item_bs_comment_recy).setVisibility(View.GONE);
        holder.getView(R.id.item_bs_comment_line).setVisibility(View.GONE);
        showContent(holder.itemView.getContext(), holder.getTextView(R.id.item_bs_comment_txt), item);

    }
}
