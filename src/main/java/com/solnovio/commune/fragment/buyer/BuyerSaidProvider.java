/*
 * Binds one buyer review to a grid cell. It loads the review image at a fixed width, with a height
 * derived from the item's ratio, and fills in the review text and view count. It shows either a
 * bundled avatar with an anonymous label or the user's own avatar and name, then gives the cell an
 * even margin on all sides. The image size is computed twice with the same formula: once to size
 * the Glide request and again in the success callback to size the view, so the two expressions
 * must change together.
 */
package com.solnovio.commune.fragment.buyer;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.commune.R;
import com.solnovio.commune.activity.buyer.MulBitmapTransformation;
import com.solnovio.commune.bean.BuyerSaidBean;

/**
 * 买家说Provider
 * 买家说类型
 */
public class BuyerSaidProvider extends ItemViewProvider<BuyerSaidBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_item_buyersaid;
    }

    @Override
    protected void convert(@NonNull final MultiItemViewHolder holder, @NonNull final BuyerSaidBean item, int position) {
        //设置图片
        DrawableRequestBuilder<String> stringImageRequestBuilder = Glide.with(holder.itemView.getContext())
                .load(item.getImageUrl());

        stringImageRequestBuilder.dontAnimate();
        // Decodes at the cell width and at a height equal to that width divided by getWHRatio,
        // with the int cast truncating the result; for example, a width of 340 px and a ratio of
        // 1.5 give 226.67, so the height is 226 px.
        stringImageRequestBuilder.override(Dimens.setMm(170).toIntPx(), (int) (Dimens.setMm(170).toIntPx() / item.getWHRatio()));
        stringImageRequestBuilder.placeholder(R.drawable.cummune_defualt);
        stringImageRequestBuilder.error(R.drawable.cummune_defualt);
        // Both callbacks return false, so Glide still puts the loaded or error drawable into the
        // view after the layout change made here.
        stringImageRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // On failure the view falls back to wrap content, so the error drawable shows at
                // its own size rather than in the computed box.
                holder.getImageView(R.id.item_buyersaid_img).setLayoutParams(new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                return false;
            }
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromCache, boolean isFirstResource) {
                // Clears the placeholder resource, then gives the view the same width and height
                // passed to override, so the cell keeps the image's proportions.
                holder.getImageView(R.id.item_buyersaid_img).setImageResource(0);
                holder.getImageView(R.id.item_buyersaid_img).setLayoutParams(new RelativeLayout.LayoutParams(Dimens.setMm(170).toIntPx(),
                        (int) (Dimens.setMm(170).toIntPx() / item.getWHRatio())));
                return false;
            }
        });
        stringImageRequestBuilder.into(holder.getImageView(R.id.item_buyersaid_img));

        holder.getTextView(R.id.item_buyersaid_content).setText(item.getContent());
        //设置用户头像和用户名
        if (item.isAnonymous()) {
            // Anonymous reviews ignore any avatar URL and load the bundled avatar drawable, using
            // the same rounded transformation as the named branch so both kinds of cell look
            // alike.
            DrawableRequestBuilder<Integer> integerImageRequestBuilder = Glide.with(holder.itemView.getContext())
                    .load(R.drawable.cummune_usercenter_avatar);

            integerImageRequestBuilder.placeholder(R.drawable.cummune_usercenter_avatar);
            integerImageRequestBuilder.error(R.drawable.cummune_usercenter_avatar);
            integerImageRequestBuilder.transform(new MulBitmapTransformation(holder.itemView.getContext(),1).setRadius(Dimens.setMm(9).toIntPx()));
            integerImageRequestBuilder.into(holder.getImageView(R.id.item_buyersaid_head));
            holder.getTextView(R.id.item_buyersaid_name).setText("匿名用户");
        } else {
            // getAvatar() is dereferenced directly, so a review that is not anonymous must carry
            // an avatar object.
            DrawableRequestBuilder<String> stringImageRequestBuilder1 = Glide.with(holder.itemView.getContext())
                    .load(item.getAvatar().picUrl);

            stringImageRequestBuilder1.placeholder(R.drawable.cummune_usercenter_avatar);
            stringImageRequestBuilder1.error(R.drawable.cummune_usercenter_avatar);
            stringImageRequestBuilder1.transform(new MulBitmapTransformation(holder.itemView.getContext(),1).setRadius(Dimens.setMm(9).toIntPx()));
            stringImageRequestBuilder1.into(holder.getImageView(R.id.item_buyersaid_head));
            holder.getTextView(R.id.item_buyersaid_name).setText(item.getUserName());
        }
        holder.getTextView(R.id.item_buyersaid_lookcount).setText(item.getPageviews());

        //设置间距
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Margins are set again on every bind because holders are reused across items; the cast
        // above relies on the cell sitting inside a RecyclerView.
        layoutParams.setMargins(Dimens.setMm(3).toIntPx(), Dimens.setMm(3).toIntPx(), Dimens.setMm(3).toIntPx(), Dimens.setMm(3).toIntPx());
        holder.itemView.setLayoutParams(layoutParams);
    }
}
