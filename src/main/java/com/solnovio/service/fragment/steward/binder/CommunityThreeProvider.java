/*
 * Binds a post row: title and content text, then a horizontal strip of at most three small images.
 * The strip's views are built fresh on each bind. Each image is a 20dp square loaded through
 * Glide, center-cropped and then passed through MulBitmapTransformation.
 */
package com.solnovio.service.fragment.steward.binder;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.StewardThreeBean;
import com.solnovio.service.oldutils.ListUtils;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;

public class CommunityThreeProvider extends ItemViewProvider<StewardThreeBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_community_three;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StewardThreeBean item, int position)
    {
        holder.getTextView(R.id.communitythree_title).setText(item.title);
        holder.getTextView(R.id.communitythree_des).setText(item.content);

        LinearLayout layout = (LinearLayout) holder.getView(R.id.communitythree_imgs);
        // Holders are reused, so the old images must be removed first; without this each rebind
        // would append more image views to the strip.
        layout.removeAllViews();
        if(!ListUtils.isEmpty(item.imgList))
        {
            for(int i = 0; i<item.imgList.size();i++)
            {
                // Caps the strip at three images: indices 0, 1 and 2 are added and index 3 breaks
                // out, so a list of five pictures shows three.
                if(i>2)
                    break;
                ImageView imageView = new ImageView(holder.itemView.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(20),UIUtils.dip2px(20));
                // Images get a -5dp right margin so the next one overlaps them, and only the last
                // list element gets zero. The check compares against the full list size, so with
                // five pictures the third image keeps the -5dp margin.
                if(i == item.imgList.size()-1)
                    lp.rightMargin = 0;
                else
                    lp.rightMargin = -UIUtils.dip2px(5);
                imageView.setLayoutParams(lp);

                layout.addView(imageView);
                DrawableRequestBuilder<String> requestBuilder = Glide.with(holder.itemView.getContext()).load(item.imgList.get(i).picUrl);
                // Center crop runs first, so the transformation works on a square bitmap, using a
                // 10dp radius on the 20dp image.
                requestBuilder.transform(new CenterCrop(holder.itemView.getContext()),
                        new MulBitmapTransformation(holder.itemView.getContext(),1).setRadius(UIUtils.dip2px(10)));
                requestBuilder.into(imageView);
            }

        }
    }
}
