/*
 * Wraps a PagerAdapter to make a pager look endless. With two or more items it reports 1000 times
 * the real count and maps each virtual position back to a real one by modulo. Other calls are
 * forwarded to the wrapped adapter. Fragment adapters get the virtual position unchanged in
 * instantiateItem and destroyItem, without the modulo.
 */
package com.solnovio.service.oldView.viewpager;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class LoopPagerAdapterWrapper extends PagerAdapter {
    /**
     * Holds the arguments of one destroyItem call.
     */
    static class ToDestroy {
        ViewGroup container;
        int position;
        Object object;

        public ToDestroy(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }

    private final int TIMES = 1000;

    public static final int LENGTH = 2;

    private PagerAdapter mAdapter;

    public LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPostion;

        if (mAdapter instanceof FragmentPagerAdapter || mAdapter instanceof FragmentStatePagerAdapter) {
            realPostion = position;
        } else {
            realPostion = toRealPosition(position);
        }
        Log.v("destroy+position", position + "");
        Log.v("destroy+realPosition", realPostion + "");
        mAdapter.destroyItem(container, realPostion, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // Example: 3 items give 3000 virtual pages, but 1 item stays 1 and 0 stays 0, so there is
        // no looping below two items.
        return getRealCount() < 2 ? getRealCount() : TIMES * getRealCount();
    }

    public PagerAdapter getRealAdapter() {
        return mAdapter;
    }


    public int getRealCount() {
        return mAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return mAdapter.isViewFromObject(view, o);
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager observes this wrapper, not the wrapped adapter, so data changes must be
        // announced through this call.
        super.notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        mAdapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return mAdapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The position is passed on as is, without the mapping that instantiateItem uses.
        mAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    public int toRealPosition(int position) {
        // Example: 3 items and position 1501 give 1501 % 3 = 1. Below two items the position is
        // returned as is, which also avoids a modulo by zero.
        return getRealCount() >= LENGTH ? position % getRealCount() : position;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition;
        if (mAdapter instanceof FragmentPagerAdapter || mAdapter instanceof FragmentStatePagerAdapter) {
            realPosition = position;
        } else {
            realPosition = toRealPosition(position);
        }
        Log.v("instant+position", position + "");
        Log.v("instant+realPosition", realPosition + "");

        return mAdapter.instantiateItem(container, realPosition);

    }
}
