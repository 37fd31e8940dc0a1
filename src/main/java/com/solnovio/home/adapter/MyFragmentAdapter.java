/*
 * Feeds a ViewPager from caller-supplied fragment and title lists, which are stored as given
 * without copying, so later changes to those lists show through. The page count comes from the
 * fragment list alone, so the title list needs an entry for every fragment index.
 */
package com.solnovio.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private ArrayList<String> titles;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
        // Only the visible fragment is moved to the resumed state; the other constructor lets the
        // caller pick the behavior.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
        this.titles = titles;

    }

    public MyFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments, ArrayList<String> titles) {
        super(fm, behavior);
        this.mFragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        return titles.get(position);
    }
}
