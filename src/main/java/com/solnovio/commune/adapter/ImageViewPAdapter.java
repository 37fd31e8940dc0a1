/*
 * Pages through image URLs, one ImageView per page. Each image loads through Glide with a resize
 * transformation and full disk caching, and a default drawable shows on failure. Tapping a page
 * opens a full-screen viewer over all the URLs, starting at that page. setPrimaryItem records the
 * page currently in front, which getPrimaryItem returns.
 */
package com.solnovio.commune.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.solnovio.commune.R;
import com.solnovio.commune.activity.buyer.ResizeTransformation;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPAdapter extends PagerAdapter {
    private List<String> mPicData;
    private Context mContext;
    private View mCurrentView;

    public ImageViewPAdapter(Context c, List<String> l) {
        mPicData = l;
        mContext = c;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object objectview) {
        // The page object is the ImageView itself, so removing it undoes the addView in
        // instantiateItem.
        container.removeView((View) objectview);
    }

    @Override
    public int getCount() {
        return mPicData != null ? mPicData.size() : 0;
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Each page inflates a new ImageView. Nothing is reused between pages.
        final ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.commune_item_pvimage, container, false);
        String fileResource = mPicData.get(position);
        DrawableRequestBuilder<String> builder = Glide.with(mContext).load(fileResource);
        builder.bitmapTransform(new Transformation[]{new ResizeTransformation(mContext, ResizeTransformation.LocType.MIDDLE)});
        builder.listener(new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Switches to center crop for the fallback drawable. Returning false lets Glide
                // still apply its own error drawable.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.drawable.cummune_defualt);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide place the loaded drawable into the view as usual.
                return false;
            }
        });
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.error(R.drawable.cummune_defualt);
        builder.into(imageView);

        // The tag stores the page's URL on the view.
        imageView.setTag(fileResource);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The viewer list is built at tap time from the current URL list, and the index of
                // the tapped page becomes the starting picture.
                List<PicUrlData> picUrlDatas = new ArrayList<>();
                for (String p : mPicData) {
                    picUrlDatas.add(new PicUrlData().setBigImageUrl(p));
                }
                LookPic.lookBigPic(v, picUrlDatas, position);
            }
        });

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Stays null until the ViewPager first calls setPrimaryItem.
        mCurrentView = (View) object;
    }

    @Override
    public boolean isViewFromObject(View view, Object objectview) {
        // Identity comparison works because instantiateItem returns the page view as its key.
        return view == objectview;
    }

}
