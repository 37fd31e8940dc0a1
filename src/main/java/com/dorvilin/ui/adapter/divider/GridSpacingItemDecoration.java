/*
 * Gives grid and staggered grid cells one spacing value between columns and rows, with optional
 * outer edges. It finds each cell's column and row with GridItemDecoration.spanOf and paints the
 * gaps with GridItemDecoration.drawGaps. The setters change the existing decoration and return it,
 * so they chain after create.
 */
package com.dorvilin.ui.adapter.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same spacing between the columns and rows of a grid, and around it too unless
 * isIncludeEdge(false). Columns keep equal widths. The gaps are painted when a color is set.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int spacing;
    private boolean includeEdge = true;

    private GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        // Transparent by default, so drawGaps paints nothing until setColor is called.
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Spacing in pixels.
     */
    public static GridSpacingItemDecoration create(int spacing) {
        return new GridSpacingItemDecoration(spacing);
    }

    public GridSpacingItemDecoration isIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    public GridSpacingItemDecoration setColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int[] span = GridItemDecoration.spanOf(view, position, parent);
        int column = span[0];
        int spanSize = span[1];
        int spanCount = span[2];
        boolean firstRow = span[3] == 0;
        if (includeEdge) {
            // With edges, each cell loses spacing * (spanCount + 1) / spanCount. With spacing 30
            // and 3 columns, left/right are 30/10, 20/20 and 10/30: the outer edges are 30 and
            // each inner gap sums to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + spanSize) * spacing / spanCount;
            // The first row adds the top edge and every row adds spacing below, so rows are one
            // spacing apart and the grid ends with a bottom edge.
            outRect.top = firstRow ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // Without edges, this follows GridItemDecoration's scheme: inner gaps only, with the
            // row gap placed on the lower row's top.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + spanSize) * spacing / spanCount;
            outRect.top = firstRow ? 0 : spacing;
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridItemDecoration.drawGaps(c, parent, paint);
    }
}
