/*
 * Sets item offsets for a two-column grid by the parity of each item's layout position: even
 * positions are taken as the left column and odd ones as the right.
 */
package com.solnovio.commune.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 两列网格间距：左列留外边距，右列留列间距和外边距
 */
public class DividerItemGridDecoration extends RecyclerView.ItemDecoration {
    private int marginSpace;
    private int topSpace;
    private int horSpace;

    public DividerItemGridDecoration(int marginSpace, int topSpace, int horSpace) {
        this.marginSpace = marginSpace;
        this.topSpace = topSpace;
        this.horSpace = horSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        outRect.top = topSpace;
        // Parity holds only when every item spans one column. With a margin of 10 and a gap of 6,
        // position 4 gets left 10 and right 0, and position 5 gets left 6 and right 10.
        if (position % 2 == 0) {
            outRect.left = marginSpace;
            outRect.right = 0;
        } else {
            outRect.left = horSpace;
            outRect.right = marginSpace;
        }
    }
}
