/*
 * Slides the attached view sideways out of sight while a vertical nested scroll runs in the
 * CoordinatorLayout, and slides it back when the scroll stops. The view's tag holds its shown
 * state as a Boolean and is set to true on the first scroll start, so repeated calls for the same
 * state do not restart the animation.
 */
package com.solnovio.home.fragment.home.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.dorvilin.base.utils.Dimens;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;

public class ActivitySignBehavior extends CoordinatorLayout.Behavior<View> {

    public ActivitySignBehavior() {
    }

    public ActivitySignBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hidden offset in pixels, taken once from Dimens.setMm(35).toPx() on the first scroll start
     * while the field is still zero.
     */
    private float animX;

    private void initData(View target) {
        if (target.getTag() == null)
            target.setTag(true);
        if (animX == 0)
            animX = (float) Dimens.setMm(35).toPx();
    }

    /**
     * Returns early when the tag was never set, when the view is not VISIBLE, or when the tag
     * already equals isShow. Otherwise it cancels the running animation, so the 300 ms slide
     * starts from the current position toward 0 (shown) or animX (hidden).
     */
    private synchronized void showIcon(View child, boolean isShow) {
        if (child == null || child.getTag() == null)
            return;
        if (child.getVisibility() == View.GONE || child.getVisibility() == View.INVISIBLE) {
            return;
        }
        if ((boolean) child.getTag() == isShow) {
            return;
        }
        child.animate().cancel();
        child.animate().translationX(isShow ? 0 : animX).setDuration(300).start();
        child.setTag(isShow);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof YiJiaSmartRefreshLayout;
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
        if (child != null)
            child.animate().cancel();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        initData(child);
        // The icon hides only for scrolls this behavior accepts.
        boolean accepted = axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
        if (accepted)
            showIcon(child, false);
        return accepted;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        showIcon(child, true);
    }

}
