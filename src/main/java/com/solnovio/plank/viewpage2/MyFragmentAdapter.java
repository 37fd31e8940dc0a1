/*
 * Serves a caller-supplied list of fragments and their tab titles to a ViewPager through
 * FragmentPagerAdapter, using the same index for both lists, so the titles list must be at least
 * as long as the fragment list.
 */
package com.solnovio.plank.viewpage2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private ArrayList<String> titles;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> mFragments, ArrayList<String> list) {
        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page is resumed.
        super(fm, 1);
        // Both lists are stored as passed, not copied.
        this.mFragments = mFragments;
        this.titles = list;
    }

    public MyFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> mFragments, ArrayList<String> list) {
        super(fm, behavior);
        this.mFragments = mFragments;
        this.titles = list;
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
