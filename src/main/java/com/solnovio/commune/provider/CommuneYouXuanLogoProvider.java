/*
 * Binds a single full-width logo image. The row's view is built in code rather than inflated from
 * a layout, and convert loads the bean's imageUrl into it.
 */
package com.solnovio.commune.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.commune.bean.YouXuanLogoBean;

public class CommuneYouXuanLogoProvider extends ItemViewProvider<YouXuanLogoBean> {
    @Override
    protected int getItemLayoutId() {
        // Returns 0 because the row's view comes from getItemView rather than a layout resource.
        return 0;
    }

    @Override
    protected View getItemView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is 16 mm tall and spans the width, with 15 mm start and end margins and a 15
        // mm top margin. FIT_CENTER keeps the whole logo visible inside that band.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Dimens.setMm(16).toIntPx());
        layoutParams.setMarginStart(Dimens.setMm(15).toIntPx());
        layoutParams.setMarginEnd(Dimens.setMm(15).toIntPx());
        layoutParams.setMargins( 0, Dimens.setMm(15).toIntPx(),0, 0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull YouXuanLogoBean item, int position) {
        View view = holder.getLayoutView();

        // Loads the image only when the holder's root view is an ImageView, which is the case for
        // views built by getItemView.
        if (view instanceof ImageView) {
            ImageView imageView= (ImageView) view;

            GlideLoader.into(imageView, item.imageUrl);
        }
    }
}
