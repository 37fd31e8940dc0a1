/*
 * Sets item offsets in one of two layouts picked by type, using rowNum as a modulo to find items
 * at the start of each group. Position 0 is always handled on its own, and any type other than 0
 * or 1 adds no offsets.
 */
package com.solnovio.service.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecDividerItemGridDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int type;
    private int rowNum;

    public RecDividerItemGridDecoration(int type, int space, int rowNum) {
        this.space = space;
        this.rowNum = rowNum;
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int positon = parent.getChildLayoutPosition(view);
        switch (type) {
            case 0:
                // Type 0: the first item gets no offsets; every other item gets bottom and right
                // spacing, plus left spacing unless its position is a multiple of rowNum, e.g.
                // with rowNum 3, positions 3 and 6 get no left gap.
                if (positon == 0) {
                } else {
                    outRect.bottom = space;
                    outRect.right = space;
                    if (positon % rowNum != 0) {
                        outRect.left = space;
                    }
                }
                break;
            case 1:
                if (positon == 0) {
                    // Type 1 puts seven times the space under the first item, e.g. space 10 gives
                    // 70.
                    outRect.bottom = space * 7;
                } else {
                    // Positions that are not multiples of rowNum get right spacing, and multiples
                    // get left spacing only.
                    if (positon % rowNum != 0) {
                        outRect.right = space;
                    } else {
                        outRect.left = space;
                    }
                }
                break;
        }

    }
}
