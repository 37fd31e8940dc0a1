/*
 * A ViewPager whose height is forced to a value recorded for the current page. Callers store
 * heights per position with setObjectForPosition, then call resetHeight with the page to show.
 * onMeasure takes that page's stored height when there is one and measures with it exactly.
 */
package com.solnovio.commune.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class StoreViewPager extends ViewPager {
    public StoreViewPager(@NonNull Context context) {
        super(context);
    }

    /**
     * The last height applied; a page with no stored entry reuses it, and it starts at 0.
     */
    private int height = 0;
    private HashMap<Integer, Integer> mChildrenViews = new LinkedHashMap<>();
    private int current;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mChildrenViews == null) {
            return;
        }
        // This only compares the entry count with the position; containsKey does the real lookup.
        if (mChildrenViews.size() >= current) {
            if (mChildrenViews.containsKey(current) && null != mChildrenViews.get(current)) {
                height = mChildrenViews.get(current);

            }
        }

        // EXACTLY makes the pager take this height whatever the parent offered.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Writes the height from the last measure pass into the layout params; setLayoutParams
     * requests a new layout, in which onMeasure reads the entry for the new position.
     */
    public void resetHeight(int current) {
        this.current = current;
        if (mChildrenViews == null) {
            return;
        }
        if (mChildrenViews.size() >= current) {
            // The cast requires the parent to be a LinearLayout; any other parent type throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            setLayoutParams(layoutParams);
        }
    }

    public void setObjectForPosition(int position, int value) {
        if (mChildrenViews != null) {
            mChildrenViews.put(position, value);
        }
    }

    public StoreViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
