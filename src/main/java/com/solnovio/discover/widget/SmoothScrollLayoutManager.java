/*
 * Linear layout manager whose smooth scrolls run faster the more children are laid out; each call
 * builds a new scroller aimed at the given position.
 */
package com.solnovio.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Counts the children currently attached to the layout manager.
                int childCount = SmoothScrollLayoutManager.this.getChildCount();
                if (childCount == 0) {
                    // With no children this is 25 ms per inch expressed per pixel: 25 / densityDpi
                    // milliseconds per pixel.
                    return 25f / displayMetrics.densityDpi;
                }
                // Example: densityDpi 480 and 5 children give 25 / 480 / 10, about 0.0052 ms per
                // pixel, ten times faster than the no-children rate.
                return 25f / displayMetrics.densityDpi / (childCount * 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
