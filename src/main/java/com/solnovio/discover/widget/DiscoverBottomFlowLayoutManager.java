/*
 * Staggered grid layout manager whose vertical scrolling can be switched off at runtime. While it
 * is off, canScrollVertically reports false; otherwise the grid's own orientation check decides.
 */
package com.solnovio.discover.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DiscoverBottomFlowLayoutManager extends StaggeredGridLayoutManager {
    private boolean mCanVerticalScroll = true;
    public DiscoverBottomFlowLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public DiscoverBottomFlowLayoutManager(int spanCount, int orientation){
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        if (!mCanVerticalScroll) {
            return false;
        }
        return super.canScrollVertically();
    }

    /**
     * Takes effect the next time the list asks whether it can scroll; scrolling starts enabled.
     */
    public void setmCanVerticalScroll(boolean mCanVerticalScroll) {
        this.mCanVerticalScroll = mCanVerticalScroll;
    }
}
