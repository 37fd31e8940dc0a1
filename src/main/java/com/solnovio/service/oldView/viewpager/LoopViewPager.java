/*
 * AutoViewPager that wraps each adapter in LoopPagerAdapterWrapper and shifts requested items into
 * the middle of the virtual range, so paging works in both directions.
 */
package com.solnovio.service.oldView.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

public class LoopViewPager extends AutoViewPager {
    /**
     * Null until setAdapter runs; the position methods use it, so the adapter must be set first.
     */
    private LoopPagerAdapterWrapper adapterWrapper;

    public LoopViewPager(Context context) {
        super(context);
    }

    @Override
    public int getRealPosition(int currentPosition) {
        return adapterWrapper.toRealPosition(currentPosition);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        adapterWrapper = new LoopPagerAdapterWrapper(adapter);
        super.setAdapter(adapterWrapper);
    }

    /**
     * Example: with 4 items the count is 4000, so item 1 becomes 2001, which maps back to real
     * item 1.
     */
    @Override
    public void setCurrentItem(int item) {
        //如果数据大于1 加中间的值
        super.setCurrentItem(adapterWrapper.getRealCount() > 1 ? item + adapterWrapper.getCount() / 2 : item);
    }

    @Override
    // 左右切换也带着自动滚动
    public void setRealCurrentItem(int item) {
        // Skips the offset because the item is already a virtual index; the timer step passes the
        // current item plus one.
        super.setCurrentItem(item, true);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        //如果数据大于1 加中间的值
        super.setCurrentItem(adapterWrapper.getRealCount() > 1 ? item + adapterWrapper.getCount() / 2 : item, smoothScroll);
    }
}
