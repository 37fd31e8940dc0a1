/*
 * Both touch hooks return false whenever the flag is off, so the pager neither takes touches from
 * its children nor drags pages. With the flag on, it behaves as a plain ViewPager.
 */
package com.solnovio.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 */
public class CustomViewPagerP extends ViewPager {

    private boolean isCanScroll = true;

    public CustomViewPagerP(Context context) {
        super(context);
    }

    public CustomViewPagerP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect on the next touch event; the default is true.
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
