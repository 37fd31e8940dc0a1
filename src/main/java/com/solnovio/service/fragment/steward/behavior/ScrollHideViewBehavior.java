/*
 * Fades a view out while a vertical nested scroll or fling is under way and fades it back in when
 * the scroll stops. Hide requests go through isFastClick, which lets at most one through per
 * spaceTime window, while the show on stop is never throttled. A view that is GONE is left
 * untouched by scroll, stop and fling events.
 */
package com.solnovio.service.fragment.steward.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.dorvilin.base.utils.UIUtils;

/**
 * 滚动时淡出 view，停止滚动后淡入
 */
public class ScrollHideViewBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG = "ScrollHideViewBehavior";
    private boolean isHide = false;
    /**
     * Time of the last hide request that passed the throttle. It starts at 0, so the first request
     * always passes.
     */
    private long lastClickTime;

    //两次触发之间的间隔，目前为500ms
    private int spaceTime = 500;

    private int scrollDy = 5 ;

    private int translationY = UIUtils.dip2px(100.0);



    public ScrollHideViewBehavior() {
        super();
    }

    public ScrollHideViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both fades animate alpha only; the view keeps its layout space.
     */
    public synchronized void hideView(View view) {
        view.animate().alpha(0);
    }

    public synchronized void showView(View view) {
        view.animate().alpha(1);
    }


    /**
     * Returns true when called less than spaceTime ms after the last accepted call, and rejected
     * calls do not move lastClickTime. With spaceTime 500 and calls at 0, 200 and 600 ms, the call
     * at 0 passes, 200 is rejected and 600 passes.
     */
    public synchronized boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < spaceTime) {
            //连续
            return true;
        }
        this.lastClickTime = currentClickTime;
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }


    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        Log.e(TAG,"onNestedScroll");

        if(child.getVisibility() == View.GONE){
            return ;
        }

        // Scroll callbacks arrive in bursts, so the throttle keeps a new fade-out animation from
        // being started on every frame.
        if (!isFastClick()) {

            hideView(child);
        }

    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);

        Log.e(TAG,"onStopNestedScroll");

        if(child.getVisibility() == View.GONE){
            return ;
        }

        //停止滚动时重新显示
        showView(child);


    }


    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {

        Log.e(TAG,"onNestedPreFling");


        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        Log.e(TAG,"onNestedFling");


        if(child.getVisibility() == View.GONE){
            return  super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        }

        // A fling hides the view through the same throttle as scrolling and shares its timer.
        if (!isFastClick()) {
            hideView(child);
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
