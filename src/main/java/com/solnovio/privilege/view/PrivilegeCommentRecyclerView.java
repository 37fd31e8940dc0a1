/*
 * Extends a swipe-capable RecyclerView so that each scroll event also reports an estimate of how
 * far the list has moved from its start. While attached to a window, the view holds one scroll
 * listener. On every onScrolled, that listener calls scrollDistance and passes the result to the
 * OnScrollDistanceListener if one is set. scrollDistance records the size of each item it sees as
 * first visible and sums the recorded sizes of the items before it.
 */
package com.solnovio.privilege.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;

public class PrivilegeCommentRecyclerView extends SwipeRecyclerView {
    private OnScrollDistanceListener mOnScrollDistanceListener;
    private OnScrollListener mOnScrollListener;
    /**
     * Maps an adapter position to the width or height measured the last time that item was first
     * visible. Entries are never removed.
     */
    private HashMap<Integer, Integer> mMapList = new HashMap<>();

    public PrivilegeCommentRecyclerView(Context context) {
        super(context);
    }

    public PrivilegeCommentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivilegeCommentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns 0 unless the layout manager is a LinearLayoutManager and the first visible item has
     * a view. Otherwise the result is the sum of cached sizes for the positions before the first
     * visible one, minus that item's start edge. For example, with heights 100 and 120 cached for
     * positions 0 and 1, and item 2 first visible at top -30, the result is 220 - (-30) = 250. A
     * position never seen as first visible adds 0.
     */
    private int scrollDistance() {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int scrollDistance = 0;
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager layout = (LinearLayoutManager) layoutManager;
            if (layout.getOrientation() == RecyclerView.HORIZONTAL) {
                int position = layout.findFirstVisibleItemPosition();
                View firstVisiableChildView = layout.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    int itemWidth = firstVisiableChildView.getWidth();
                    mMapList.put(position, itemWidth);
                    int itemLeft = firstVisiableChildView.getLeft();
                    int n = 0;
                    for (int i = 0; i < position; i++) {
                        n = n + (mMapList.containsKey(i) ? mMapList.get(i) : 0);
                    }
                    scrollDistance = n - itemLeft;
                }
            } else {
                int position = layout.findFirstVisibleItemPosition();
                View firstVisiableChildView = layout.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    int itemHeight = firstVisiableChildView.getHeight();
                    mMapList.put(position, itemHeight);
                    int itemTop = firstVisiableChildView.getTop();
                    int n = 0;
                    for (int i = 0; i < position; i++) {
                        n = n + (mMapList.containsKey(i) ? mMapList.get(i) : 0);
                    }
                    scrollDistance = n - itemTop;
                }
            }
        }
        return scrollDistance;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new listener is made on each attach and removed on detach, so re-attaching does not
        // leave two listeners reporting.
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mOnScrollDistanceListener != null) {
                    mOnScrollDistanceListener.onScrolled(recyclerView, dx, dy, scrollDistance());
                }
            }
        };
        addOnScrollListener(mOnScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnScrollListener(mOnScrollListener);
    }

    public void setOnScrollDistanceListener(OnScrollDistanceListener l) {
        mOnScrollDistanceListener = l;
    }

    public interface OnScrollDistanceListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy, int scrollDistance);
    }
}
