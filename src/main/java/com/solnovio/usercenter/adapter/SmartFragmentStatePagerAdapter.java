package com.solnovio.usercenter.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Tracks the fragments the pager currently has alive, so a page's fragment can be looked up by
 * position.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    // Sparse array to keep track of registered fragments in memory
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Unregister the fragment when its page is destroyed.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    // Return the Fragment associated with a specified position.
    public Fragment getRegisteredFragment(int position) {
        // Returns null for a position whose page is not instantiated or has been destroyed.
        return registeredFragments.get(position);
    }

    // Register the fragment created for this position.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Registered after super creates or restores the fragment, so the stored instance is the
        // one shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

}
