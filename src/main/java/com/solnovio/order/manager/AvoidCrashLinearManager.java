/*
 * LinearLayoutManager whose layout pass catches any IndexOutOfBoundsException thrown by the
 * superclass layout, prints its stack trace and returns, so a RecyclerView using it does not crash
 * from that exception while laying out; the three constructors only forward to the matching
 * superclass constructors.
 */
package com.solnovio.order.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决 RecyclerView的布局问题
 */
public class AvoidCrashLinearManager extends LinearLayoutManager {

    public AvoidCrashLinearManager(Context context) {
        super(context);
    }

    public AvoidCrashLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AvoidCrashLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
