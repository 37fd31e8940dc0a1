/*
 * Sets the offsets for a two-column grid: every item gets topSpace above it, and the outer margin
 * and the gap between columns are assigned by whether the position is odd or even. After addHead,
 * position 0 is a header with only a top offset, and the odd/even roles swap.
 */
package com.solnovio.service.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemGridDecoration extends RecyclerView.ItemDecoration {
    private int marginSpace;
    private int horSpace;
    private int topSpace;
    private boolean containHead;

    public DividerItemGridDecoration(int marginSpace, int topSpace, int horSpace) {
        this.marginSpace = marginSpace;
        this.topSpace = topSpace;
        this.horSpace = horSpace;
    }

    public void addHead() {
        containHead = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        outRect.top = topSpace;
        // Without a header, even positions take marginSpace on the left and odd positions take
        // horSpace left and marginSpace right.
        if (!containHead) {
            if (position % 2 != 0) {
                outRect.left = horSpace;
                outRect.right = marginSpace;
            } else {
                outRect.right = 0;
                outRect.left = marginSpace;
            }
        } else {
            // With a header, position 0 keeps only the top offset; odd positions now take the
            // left-margin role and even positions the right one.
            if (position != 0)
                if (position % 2 != 0) {
                    outRect.left = marginSpace;
                    outRect.right = 0;
                } else {
                    outRect.left = horSpace;
                    outRect.right = marginSpace;
                }
        }
    }
}
