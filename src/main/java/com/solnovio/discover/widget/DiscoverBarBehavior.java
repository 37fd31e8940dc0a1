/*
 * Moves and fades the discover title bar as the refresh layout below it moves. Each time the
 * refresh layout's Y changes, the gap between it and the bar's bottom is turned into a 0-to-1
 * progress. That progress sets the bar's translation and is passed to
 * DiscoverBarLayout.startAnmiation.
 */
package com.solnovio.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorvilin.base.utils.Dimens;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.discover.R;
import com.solnovio.plank.view.NoticeView;

public class DiscoverBarBehavior extends CoordinatorLayout.Behavior<View> {
    //距离底部的最大距离
    private float deltaY;

    private DiscoverBarLayout mDlBar;
    private NoticeView mViewNotice;

    public DiscoverBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The bar and notice views are looked up on each dependency check and cached for
        // onDependentViewChanged.
        mDlBar = parent.findViewById(R.id.dl_bar);
        mViewNotice = parent.findViewById(R.id.noticeView);
        if (dependency instanceof YiJiaSmartRefreshLayout) {
            return true;
        }
        return false;
    }

    /**
     * 依赖视图位置变化时，联动标题栏的位移与动画
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float distance = dependency.getY();

        /*******************活动公告view逻辑*******************/
        if (null != mViewNotice && mViewNotice.getVisibility() == View.VISIBLE) {
            // When the notice view is visible, Dimens.setMm(35) pixels are taken off the distance,
            // so the notice strip does not count as gap.
            distance = dependency.getY() - Dimens.setMm(35).toIntPx();
        }

        // deltaY is captured from the first non-zero gap and then kept; it is the gap at which the
        // bar reaches full translation.
        if (deltaY == 0) {
            deltaY = (distance - child.getHeight());
        }

        float dy = (distance - child.getHeight());

        if (dy < 0) {
            dy = 0;
        }

        // Example: deltaY 400, height 100 and distance 300 give dy 200, y -50 and alpha 0.5;
        // distance 600 gives alpha -0.25, which the else branch handles.
        float y = (-dy / deltaY) * child.getHeight();
        float alpha = 1 - dy / (deltaY);
        Log.e("ddd", distance + "--" + child.getHeight() + "alpha==" + alpha + ",,y==" + y + ",,dy==" + dy + ",," + child);

        if (alpha >= 0) {
            child.setTranslationY(y);
            mDlBar.startAnmiation(alpha);
        } else {
            // Past the full range, the bar is pinned a full height above its place and
            // startAnmiation gets its lower bound 0.
            child.setTranslationY(-child.getHeight());
            mDlBar.startAnmiation(0);
        }
        return true;
    }
}
