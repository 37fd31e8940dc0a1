/*
 * Pages a list of ServiceBean items as banner images. Each page inflates an image layout, loads
 * the bean's serviceImage1 through Glide, and passes clicks, along with that bean, to the
 * OnItemClick listener. Page views are added to and removed from the ViewPager container directly,
 * and each view serves as its own page key.
 */
package com.solnovio.service.fragment.steward.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnItemClick;

import java.util.ArrayList;

public class BannerItemAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied; getCount and instantiateItem read it live, so callers change
     * the list and then call notifyDataSetChanged.
     */
    private ArrayList<ServiceBean> mBeans;
    public OnItemClick mListener;

    public BannerItemAdapter(ArrayList<ServiceBean> beans, OnItemClick listener) {
        mBeans = beans;
        mListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      // POSITION_NONE makes the ViewPager destroy and rebuild every page on notifyDataSetChanged,
      // so changed beans appear.
      return   PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View root  = LayoutInflater.from(container.getContext()).inflate(R.layout.service_steward_icon_banner_img, container,false);
        ImageView iconBanner = root.findViewById(R.id.icon_banner_img);
        DrawableRequestBuilder<String> imgUrl = Glide.with(container.getContext()).load(mBeans.get(position).serviceImage1);
        imgUrl.placeholder(R.color.place_holder_color);
        // ALL caches both the original image and the resized result on disk.
        imgUrl.diskCacheStrategy(DiskCacheStrategy.ALL);
        imgUrl.into(iconBanner);
        iconBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the page was built. It stays in step with the
                // list because every page is rebuilt when the data changes.
                mListener.itemClick(v,mBeans.get(position));

            }
        });
        container.addView(root);
        return root;
    }

}
