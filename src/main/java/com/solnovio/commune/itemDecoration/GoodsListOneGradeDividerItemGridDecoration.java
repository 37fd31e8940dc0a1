/*
 * Sets item offsets in a GridLayoutManager list that mixes full-width rows with goods in columns.
 * Items spanning the whole row get no offset. The rest are placed by span index: the first span
 * takes the outer margin on the left, and any later span takes the gap on the left and the margin
 * on the right.
 */
package com.solnovio.commune.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一级分类商品网格间距：整行的条目（头部、标题）不留间距，两列商品按所在列留边距
 */
public class GoodsListOneGradeDividerItemGridDecoration extends RecyclerView.ItemDecoration {
    private int marginSpace;
    private int topSpace;
    private int horSpace;

    public GoodsListOneGradeDividerItemGridDecoration(int marginSpace, int topSpace, int horSpace) {
        this.marginSpace = marginSpace;
        this.topSpace = topSpace;
        this.horSpace = horSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views without grid layout params keep zero offsets.
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // With a span count of 2, a header of span size 2 returns here with no offsets, while a
        // goods item at span index 1 gets left horSpace and right marginSpace.
        if (lp.getSpanSize() == spanCount) {
            return;
        }
        outRect.top = topSpace;
        if (lp.getSpanIndex() == 0) {
            outRect.left = marginSpace;
            outRect.right = 0;
        } else {
            outRect.left = horSpace;
            outRect.right = marginSpace;
        }
    }
}
