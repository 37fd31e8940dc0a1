/*
 * Builds a ViewPager2 of fragment pages from class names and arguments recorded up front, and
 * creates each page only when it is needed, through the host's FragmentFactory. A Builder comes
 * from build() with an activity or a fragment and collects entries with addFragment. into() then
 * installs an Adapter that reads the page count and fresh pages back from that Builder. The
 * Builder observes the host lifecycle, and on destroy it empties its list and drops the fragment
 * manager, lifecycle and class loader, so it is not meant to be used after that.
 */
package com.solnovio.plank.viewpage2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;

/**
 * function：ViewPager2与Fragment的适配器
 */
public class FragmentViewPage2 {

    /**
     * Holds one page's fragment class name and arguments, plus the instance last created for it.
     * The fragment stays null until getFragment or the adapter creates one.
     */
    private static class PageFragment {
        private String name;
        private Bundle bundle;
        private Fragment fragment;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    public static class Builder implements LifecycleEventObserver {

        /**
         * This is the child manager when built from a fragment and the support manager when built
         * from an activity; the adapter attaches pages to it.
         */
        private FragmentManager mFragmentManager;
        private Lifecycle mLifecycle;
        /**
         * Created by the first accepted addFragment call, so size() and getFragment need at least
         * one page added first. The order of additions is the page order.
         */
        private ArrayList<PageFragment> mFragments;
        /**
         * Passed to FragmentFactory.instantiate so that stored class names resolve against the
         * host's class loader.
         */
        private ClassLoader mClassLoader;

        private Builder(FragmentActivity activity) {
            mFragmentManager = activity.getSupportFragmentManager();
            mLifecycle = activity.getLifecycle();
            // Registering as an observer lets onStateChanged release the held references when the
            // activity is destroyed.
            activity.getLifecycle().addObserver(this);
            mClassLoader = activity.getClassLoader();
        }

        private Builder(Fragment fragment) {
            mFragmentManager = fragment.getChildFragmentManager();
            mLifecycle = fragment.getLifecycle();
            //relate self to Lifecycle :onDestroy occur
            fragment.getLifecycle().addObserver(this);
            // getActivity() is dereferenced here, so the fragment must already be attached to an
            // activity when build(fragment) is called.
            mClassLoader = fragment.getActivity().getClassLoader();
        }


        public Builder addFragment(String className, Bundle bundle) {
            // Null or empty names are skipped silently and the builder is still returned, so a
            // chain of calls keeps working.
            if (StringUtils.isNotEmpty(className)) {
                if (mFragments == null) {
                    mFragments = new ArrayList<>();
                }
                PageFragment f = new PageFragment();
                f.setName(className);
                f.setBundle(bundle);
                mFragments.add(f);
            }
            return this;
        }

        public Builder addFragment(Class<? extends Fragment> cls, Bundle bundle) {
            if (cls != null) {
                // Stores the fully qualified class name for FragmentFactory to load later; a null
                // class adds nothing.
                addFragment(cls.getName(), bundle);
            }
            return this;
        }

        public Builder addFragment(String className) {
            return addFragment(className, null);
        }

        public Builder addFragment(Class<? extends Fragment> frag) {
            return addFragment(frag, null);
        }

        /**
         * Creates the page on first request and caches it, so repeated calls for one position
         * return the same instance until the adapter recreates that page. pos must be in
         * 0..size()-1.
         */
        public Fragment getFragment(int pos) {
            PageFragment f = mFragments.get(pos);
            Fragment fragment = f.getFragment();
            if (null == fragment) {
                // FragmentFactory needs the name of a Fragment subclass with a public no-argument
                // constructor. The stored Bundle, possibly null, becomes its arguments.
                fragment = mFragmentManager.getFragmentFactory().instantiate(mClassLoader, f.getName());
                fragment.setArguments(f.getBundle());
                f.setFragment(fragment);//save Fragment
                mFragments.set(pos, f);
            }
            return fragment;
        }

        /**
         * Unlike getFragment, this always instantiates a new page and replaces the cached
         * instance, because FragmentStateAdapter asks for a new fragment whenever it recreates a
         * page. After that, getFragment returns this latest instance.
         */
        private Fragment newFragment(int pos) {
            PageFragment f = mFragments.get(pos);
            Fragment fragment = mFragmentManager.getFragmentFactory().instantiate(mClassLoader, f.getName());
            fragment.setArguments(f.getBundle());
            f.setFragment(fragment);
            return fragment;
        }

        public FragmentManager getFragmentManager() {
            return mFragmentManager;
        }

        public Lifecycle getLifecycle() {
            return mLifecycle;
        }

        public Adapter into(ViewPager2 viewPager) {
            Adapter adapter = null;
            // Returns null without touching the pager when the pager is null or no page was ever
            // added.
            if (viewPager != null && mFragments != null) {
                // Uses the builder's manager and lifecycle so that the pages belong to the host
                // that created the builder.
                adapter = new Adapter(mFragmentManager, mLifecycle);
                adapter.setBuilder(this);
                viewPager.setAdapter(adapter);
            }
            return adapter;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
            // Only ON_DESTROY has an effect here. Afterwards the page list is empty, so size()
            // returns 0.
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (mFragments != null) {
                    mFragments.clear();
                }
                mFragmentManager = null;
                mLifecycle = null;
                mClassLoader = null;
            }
        }

        /**
         * getItemCount
         */
        public int size() {
            return mFragments.size();
        }
    }

    /**
     * Holds no page data of its own: the item count and page creation come from the Builder passed
     * to setBuilder, which must be set before the pager queries the adapter.
     */
    public static class Adapter extends FragmentStateAdapter {

        private Builder mBuilder;

        public Adapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public Adapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        public void setBuilder(Builder mBuilder) {
            this.mBuilder = mBuilder;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Delegates to newFragment, so each request yields a new instance as
            // FragmentStateAdapter expects.
            return mBuilder.newFragment(position);
        }

        @Override
        public int getItemCount() {
            return mBuilder.size();
        }
    }

    public static Builder build(FragmentActivity activity) {
        return new Builder(activity);
    }

    public static Builder build(Fragment fragment) {
        return new Builder(fragment);
    }
}
