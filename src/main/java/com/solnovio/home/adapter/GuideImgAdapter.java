/*
 * Shows a fixed set of guide images in a ViewPager; the constructor builds one ImageView per
 * drawable resource up front and keeps them in a list. instantiateItem adds the stored view to the
 * pager and returns it as the page key, destroyItem removes it, and isViewFromObject matches by
 * identity, so each view is reused rather than recreated. Only the last image gets a click
 * listener, which stores the app version code in shared preferences and then forwards the click to
 * the caller's listener.
 */
package com.solnovio.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.solnovio.home.R;
import com.solnovio.plank.sharedprefer.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideImgAdapter extends PagerAdapter {

    private List<ImageView> imageViews;
    private View.OnClickListener mOnClickListener;


    public GuideImgAdapter(ActivityFrame activity, int[] drawables, View.OnClickListener clickListener) {
        mOnClickListener = clickListener;
        imageViews = new ArrayList<>();
        for (int i = 0; i < drawables.length; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.home_new_lead_item, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            imageView.setImageResource(drawables[i]);
            if (i == drawables.length - 1) {
                // the last guide page records the current version as seen
                imageView.setOnClickListener(v -> {
                    // The version is written before the caller's listener runs, so it is stored
                    // even if that listener leaves the screen.
                    SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", String.valueOf(AndroidInfoUtils.versionCode()));

                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                });
            }
            imageViews.add(imageView);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = imageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
