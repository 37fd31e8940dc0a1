/*
 * Turns an item's place in a grid into offsets so that gaps fall only between cells, and paints
 * those gaps. spanOf reports column, span size, span count and row for either grid layout manager.
 * drawGaps fills the space the offsets reserve. GridSpacingItemDecoration uses both helpers, so a
 * change to either one alters both decorations. The Builder collects the colour and sizes, and the
 * decoration does not change them after it is built.
 */
package com.dorvilin.ui.adapter.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Gaps between the cells of a grid or staggered grid, none on the outer edges: horSize between
 * columns, verSize between rows, painted in the given color. Columns keep equal widths.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int horSize;
    private final int verSize;

    private GridItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        horSize = builder.horSize;
        verSize = builder.verSize;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // NO_POSITION means the view has no adapter position; such a view gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int[] span = spanOf(view, position, parent);
        int column = span[0];
        int spanSize = span[1];
        int spanCount = span[2];
        // Columns keep equal widths because every cell loses horSize * (spanCount - 1) / spanCount
        // in total. With horSize 30 and 3 columns, left/right are 0/20, 10/10 and 20/0. A cell's
        // right offset plus its right neighbour's left offset is exactly horSize, even when the
        // division rounds down.
        outRect.left = column * horSize / spanCount;
        outRect.right = horSize - (column + spanSize) * horSize / spanCount;
        // Only rows after the first get a top gap and no row gets a bottom gap, so a single
        // verSize separates rows and nothing is added at the outer edges.
        outRect.top = span[3] > 0 ? verSize : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        drawGaps(c, parent, paint);
    }

    /**
     * Column, span size, span count and row of the item: {column, size, count, row}. For a
     * staggered grid the row is only told apart as first (0) or later (1).
     */
    static int[] spanOf(View view, int position, RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            // The span index is the column and the span group index is the row, as the lookup
            // reports them.
            return new int[]{lookup.getSpanIndex(position, spanCount), lookup.getSpanSize(position),
                    spanCount, lookup.getSpanGroupIndex(position, spanCount)};
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            int spanCount = staggered.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            boolean fullSpan = params.isFullSpan();
            // Spans fill from the opposite end when exactly one of reverse layout and RTL holds.
            // order is the fill rank of the item's span.
            boolean fromLast = staggered.getReverseLayout() != (staggered.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
            int order = fromLast ? spanCount - 1 - params.getSpanIndex() : params.getSpanIndex();
            // A span item is in the first row when its position equals the span's fill rank. For
            // example, with 3 spans and no reversal, the item at position 2 in span 2 is
            // first-row. A full-span item is first-row only at position 0.
            boolean firstRow = fullSpan ? position == 0 : position == order;
            return new int[]{fullSpan ? 0 : params.getSpanIndex(), fullSpan ? spanCount : 1,
                    spanCount, firstRow ? 0 : 1};
        }
        // Other layout managers count as one column with every position its own row, so the
        // offsets give no side gaps and a top gap to every item after position 0.
        return new int[]{0, 1, 1, position};
    }

    /**
     * Fills the space each child's offsets leave around it; a transparent paint draws nothing.
     */
    static void drawGaps(Canvas c, RecyclerView parent, Paint paint) {
        // A fully transparent colour skips all drawing, so the default builder colour paints
        // nothing.
        if (Color.alpha(paint.getColor()) == 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // These bounds include the decoration offsets and margins but not the translation,
            // which is why they are shifted by the same rounded translation as the child's own
            // rectangle below.
            manager.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = child.getRight() + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            bounds.offset(Math.round(child.getTranslationX()), Math.round(child.getTranslationY()));
            // The left and right strips take the full bounds height, and the top and bottom strips
            // fill only between them, so no area is painted twice.
            c.drawRect(bounds.left, bounds.top, left, bounds.bottom, paint);
            c.drawRect(right, bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(left, bounds.top, right, top, paint);
            c.drawRect(left, bottom, right, bounds.bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Transparent by default; color() resolves a colour resource through this context. Both
         * sizes default to 0 pixels.
         */
        private int color = Color.TRANSPARENT;
        private int horSize;
        private int verSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(@ColorRes int colorId) {
            this.color = ContextCompat.getColor(context, colorId);
            return this;
        }

        public Builder horSize(int horSize) {
            this.horSize = horSize;
            return this;
        }

        public Builder verSize(int verSize) {
            this.verSize = verSize;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
