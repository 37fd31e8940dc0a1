/*
 * Banner adapter whose pages are plain full-size ImageViews, each loaded from a URL that the
 * subclass extracts from its item. getItemView always returns a new centre-cropped ImageView, so
 * the base class never inflates and the layout id 0 is never used. convert then passes the URL to
 * GlideLoader.
 */
package com.frame.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;

import java.util.List;

public abstract class SimpleRadiusBannerAdapter<T> extends RadiusBannerAdapter<T> {
    public SimpleRadiusBannerAdapter() {
        this(null);
    }

    public SimpleRadiusBannerAdapter(List<T> dataList) {
        super(dataList);
    }


    @Override
    protected int getItemLayout(int viewType) {
        return 0;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull T data, int position) {
        //使用时需对View进行转换
        if (holder.getLayoutView() instanceof ImageView) {
            setImageUrl((ImageView) holder.getLayoutView(), getImageUrlFromData(data));
        }

    }

    protected abstract String getImageUrlFromData(T data);

    @Override
    protected View getItemView(Context context, int viewType) {
        ImageView mImageView = new ImageView(context);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    protected void setImageUrl(ImageView iv, String url) {
        //加载网络图片配置
        GlideLoader.into(iv, url);

    }

}
