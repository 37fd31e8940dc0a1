/*
 * Reserves space under each item of a vertical list and paints a bar there. The bar spans the
 * list's width inside its padding, inset further by the left and right margins. Offsets and
 * drawing both ask hasDivider and getDividerSize, so bars are drawn only where space was reserved
 * and at the same height. The Builder accepts pixel values or resource ids, which it resolves
 * through its context.
 */
package com.dorvilin.ui.adapter.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal line under each item of a vertical list, inset by the left and right margins. The
 * last item gets none unless showLastDivider is set. Sizes are in pixels.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int marginLeft;
    private final int marginRight;
    private final boolean showLastDivider;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
        showLastDivider = builder.showLastDivider;
    }

    /**
     * Height of the divider under the item at position; the same for every item that has one.
     */
    public int getDividerSize(int position, RecyclerView parent) {
        // Both the bottom offset and the painted bar height come from this one value.
        return size;
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        // A view without an adapter position gets neither space nor a bar.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With 5 items, positions 0 to 3 get a divider and position 4 does not, unless
        // showLastDivider is set. Without an adapter the count is 0, so no item qualifies unless
        // showLastDivider is set.
        return showLastDivider || position < count - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            outRect.set(0, 0, 0, getDividerSize(position, parent));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The horizontal extent is the same for every bar, so it is computed once per draw.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin, where the offset reserved space.
            // Adding translationY moves it along with an item that is being animated vertically.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + getDividerSize(position, parent), paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Transparent by default, so a divider built without a colour still takes space but shows
         * nothing. The default size is 1 pixel and the default margins are 0.
         */
        private int color = Color.TRANSPARENT;
        private int size = 1;
        private int marginLeft;
        private int marginRight;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * Dimension resources are converted to whole pixels here, as are the margins in
         * marginResId.
         */
        public Builder sizeResId(@DimenRes int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.marginLeft = leftMargin;
            this.marginRight = rightMargin;
            return this;
        }

        public Builder marginResId(@DimenRes int leftMarginId, @DimenRes int rightMarginId) {
            return margin(context.getResources().getDimensionPixelSize(leftMarginId),
                    context.getResources().getDimensionPixelSize(rightMarginId));
        }

        /**
         * Once this is called on the builder it cannot be turned off again.
         */
        public Builder showLastDivider() {
            this.showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
