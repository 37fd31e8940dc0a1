package com.dorvilin.ui.adapter.viewpager;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages built from ViewPageInfo entries; each page's fragment is created from its class with its
 * params as arguments. The list is kept by reference, so a caller may change it and call
 * notifyDataSetChanged, which creates every page again.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final List<ViewPageInfo> infos;

    public ViewPagerAdapter(@NonNull FragmentManager fm, Context context) {
        this(fm, context, new ArrayList<>());
    }

    /**
     * A null list is replaced by an empty one.
     */
    public ViewPagerAdapter(@NonNull FragmentManager fm, Context context, List<ViewPageInfo> infos) {
        // The single-argument constructor keeps setUserVisibleHint calls, which lazy pages use.
        super(fm);
        this.context = context;
        this.infos = infos == null ? new ArrayList<>() : infos;
    }

    /**
     * Page i gets titles[i], classes[i] and params[i]; the arrays are parallel.
     */
    public static ViewPagerAdapter create(FragmentActivity activity, String[] titles, Class<? extends Fragment>[] classes, Bundle[] params) {
        List<ViewPageInfo> infos = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            infos.add(new ViewPageInfo(titles[i], classes[i], params == null ? null : params[i]));
        }
        return new ViewPagerAdapter(activity.getSupportFragmentManager(), activity, infos);
    }

    public ViewPagerAdapter addFragment(ViewPageInfo info) {
        infos.add(info);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = infos.get(position);
        Fragment fragment = Fragment.instantiate(context, info.clazz.getName());
        if (info.params != null) {
            fragment.setArguments(info.params);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return infos.get(position).title;
    }
}
