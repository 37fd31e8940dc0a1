/*
 * Adds gaps between cards of a staggered grid. Every item gets a bottom gap, and items at odd span
 * indexes also get a left gap, so two columns are separated by one interval.
 */
package com.solnovio.discover.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DiscoverStaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int interval;

    public DiscoverStaggeredDividerItemDecoration(Context context, int intervalDp) {
        this.context = context;
        this.interval = intervalDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the list to use StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = lp.getSpanIndex();
        // Converted from dp on each call; for example, 8dp at density 2 is 16 pixels.
        int intervalPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, interval, context.getResources().getDisplayMetrics());

        if (spanIndex % 2 == 0) {
            outRect.left = 0;
        } else {
            outRect.left = intervalPx;
        }
        outRect.bottom = intervalPx;

    }
}
