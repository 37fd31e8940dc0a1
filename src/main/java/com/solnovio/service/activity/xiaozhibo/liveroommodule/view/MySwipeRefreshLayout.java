/*
 * Lets the refresh gesture depend on a PullToLoadView set with setViewGroup and a screen-y
 * threshold set with setHeaderHight. With that view set, the child counts as able to scroll up,
 * which blocks refresh, while its first visible item is past 0 or its top sits above the
 * threshold.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnovio.common.view.PullToLoadView;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private View view;
    private int headerHight;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(View view) {
        this.view = view;
    }

    /**
     * Returns the top edge in screen coordinates, so headerHight has to be a screen y value too.
     */
    private int getHightForScreen(PullToLoadView recyclerView) {
        int[] leftTopLocation = new int[2];
        recyclerView.getLocationOnScreen(leftTopLocation);
        int top = leftTopLocation[1];
        return top;
    }

    @Override
    public boolean canChildScrollUp() {
        if (view == null || !(view instanceof PullToLoadView)) {
            return super.canChildScrollUp();
        } else {
            PullToLoadView pullToLoadView = (PullToLoadView) view;
            // The layout manager must be a LinearLayoutManager or this cast throws. Example: with
            // headerHight 400, a top at 350 gives true and no refresh; a top at 400 with item 0
            // first gives false.
            return pullToLoadView.getRecyclerView().getChildCount() >= 0
                    && (((LinearLayoutManager) pullToLoadView.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition() > 0
                    || getHightForScreen(pullToLoadView) < headerHight);
        }
    }

    public void setHeaderHight(int headerHight) {
        this.headerHight = headerHight;
    }

    private int lastX, lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // 横向滑动比纵向多出一个触摸阈值时不拦截，交给子View处理
            case MotionEvent.ACTION_DOWN: {
                lastY = (int) ev.getRawY();
                lastX = (int) ev.getRawX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int tempY = (int) ev.getRawY();
                int tempX = (int) ev.getRawX();
                int deltaY = tempY - lastY;
                int deltaX = tempX - lastX;
                // Deltas are taken from ACTION_DOWN. When this does not return, the move falls
                // into the ACTION_UP case and then to super.
                if (Math.abs(deltaX) - Math.abs(deltaY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                } else {
                    return false;
                }
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
