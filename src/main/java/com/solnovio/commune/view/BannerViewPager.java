/*
 * Banner pager whose swiping can be switched off, and which ignores touches while it holds no
 * pages.
 */
package com.solnovio.commune.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // With no child views on the first item there is nothing to swipe, so the gesture is
            // left to other views.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            // When disabled, returning false leaves the touch to child views and no drag ever
            // starts.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
