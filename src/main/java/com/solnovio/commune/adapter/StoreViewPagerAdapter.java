/*
 * Feeds a StoreViewPager with one fragment per ViewPageInfo entry. Each page is built from the
 * entry's clazz and params and titled from its title. A FragmentStoreRights page is handed the
 * pager right after it is created. Every page is reported as changed, so a data-set refresh
 * rebuilds all of them.
 */
package com.solnovio.commune.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.solnovio.commune.fragment.FragmentStoreRights;
import com.solnovio.commune.view.StoreViewPager;

import java.util.ArrayList;
import java.util.List;

public class StoreViewPagerAdapter extends FragmentPagerAdapter {

    private Context                 context;
    private List<ViewPageInfo>      mInfos;
    private StoreViewPager          mStoreViewPager;

    public StoreViewPagerAdapter(@NonNull FragmentManager fm, Context context,
            StoreViewPager mStoreViewPager, List<ViewPageInfo> infos) {
        super(fm);
        this.mStoreViewPager = mStoreViewPager;
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.mInfos = infos == null ? new ArrayList<ViewPageInfo>() : infos;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = mInfos.get(position);
        // The framework creates the fragment by class name, which needs a public no-argument
        // constructor, and passes info.params as its arguments.
        Fragment fragment = Fragment.instantiate(context, info.clazz.getName(), info.params);
        if (fragment instanceof FragmentStoreRights) {
            FragmentStoreRights fragmentStoreRights = (FragmentStoreRights) fragment;
            fragmentStoreRights.setStoreViewPager(mStoreViewPager);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ViewPageInfo info = mInfos.get(position);
        return info.title;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged remove and re-add every page instead of keeping
        // them at their current positions.
        return POSITION_NONE;
    }
}
