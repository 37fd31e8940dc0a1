/*
 * Places each card of a two-column home feed on the left or right by keeping running estimates of
 * both column heights, and sets horizontal offsets to match. Estimated heights come from a fixed
 * table keyed by the card view's id, and the chosen side is cached per adapter position so
 * re-layout gives the same result. reset must be called whenever the feed is rebuilt, or old
 * positions keep their old sides.
 */
package com.solnovio.home.fragment.home;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.solnovio.home.R;
import com.solnovio.home.fragment.HomeLoadView;

import java.util.HashMap;
import java.util.Map;

class HomeItemDecoration extends RecyclerView.ItemDecoration {

    //左边的分割线间距
    private int leftSpacing = Dimens.setDip(10).toIntPx();

    //右边 分割线间距
    private int rightSpacing = Dimens.setDip(6).toIntPx();

    /**
     * Running sums of the estimated pixel heights assigned to each column so far.
     */
    private int leftHeight = 0;
    private int rightHeight = 0;
    /**
     * Card view id to estimated height in pixels; ids not in the table add 0 to their column.
     */
    private Map<Integer, Integer> map;

    /**
     * Adapter position to chosen side: true means left, false means right.
     */
    private Map<Integer, Boolean> cache;

    public HomeItemDecoration() {
        map = new HashMap<>();
        cache = new HashMap<>();
        map.put(R.id.cardAd, Dimens.setDip(250).toIntPx());
        map.put(R.id.cardNews, Dimens.setDip(275).toIntPx());
        map.put(R.id.cardTopic, Dimens.setDip(295).toIntPx());
        map.put(R.id.cardCombo, Dimens.setDip(295).toIntPx());
        map.put(R.id.cardGoods, Dimens.setDip(265).toIntPx());
        map.put(R.id.cardGoodsNeibor, Dimens.setDip(310).toIntPx());
        map.put(R.id.cardGoodsYouXuan, Dimens.setDip(312).toIntPx());
    }

    /**
     * The outer edge gets the full 10 dp, the inner edge half of 6 dp, so two neighbouring cards
     * leave a 6 dp gap between them.
     */
    private void setLeftSpacing(Rect outRect) {
        outRect.left = leftSpacing;
        outRect.right = rightSpacing / 2;
    }

    /**
     * Mirror of setLeftSpacing for cards placed in the right column.
     */
    private void setRightSpacing(Rect outRect) {
        outRect.left = rightSpacing / 2;
        outRect.right = leftSpacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The header and load-more footer get no offset and do not count toward either column.
        if (view instanceof HomeHeaderView) {
            return;
        }
        if (view instanceof HomeLoadView) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // A cached side is reused so repeated layout passes do not add the same card's height
        // again.
        if (cache.containsKey(position)) {
            if (cache.get(position)) {
                setLeftSpacing(outRect);
            } else {
                setRightSpacing(outRect);
            }
        } else {
            int viewHeight = 0;
            if (map.containsKey(view.getId())) {
                viewHeight = map.get(view.getId());
            }

            // Ties go left. Example: cardAd (250) goes left with L=250, R=0; cardNews (275) goes
            // right with R=275; cardGoods (265) goes left because 250<=275, giving L=515.
            if (leftHeight <= rightHeight) {
                setLeftSpacing(outRect);
                cache.put(position, true);
                leftHeight += viewHeight;
            } else {
                setRightSpacing(outRect);
                cache.put(position, false);
                rightHeight += viewHeight;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Clears the sums and the per-position cache but keeps the height table.
     */
    public void reset() {
        rightHeight = 0;
        leftHeight = 0;
        cache.clear();
    }
}
