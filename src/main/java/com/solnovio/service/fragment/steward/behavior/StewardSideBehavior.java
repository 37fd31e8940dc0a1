/*
 * Tracks when the user last moved a touch or flung inside a CoordinatorLayout. When a vertical
 * nested scroll stops soon after, it schedules the end runnable on the app's shared handler. Touch
 * interception and flings only record state and always defer to the default behaviour.
 */
package com.solnovio.service.fragment.steward.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.dorvilin.BaseApp;

public class StewardSideBehavior extends CoordinatorLayout.Behavior {

    public int startY ;
    /**
     * Time of the latest ACTION_MOVE or nested fling; it stays 0 until either has happened.
     */
    public long startMilles ;

    public Runnable end ;

    public StewardSideBehavior() {

    }

    public StewardSideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);

        // The runnable is created once and reused, so removeCallbacks can find an earlier post of
        // the same instance.
        if(end == null){
            end = new Runnable() {
                @Override
                public void run() {
                }
            };
        }

        // Within 2000 ms of the last move or fling, any pending post of end is dropped and posted
        // again, so repeated stops push it back. It runs 2000 ms after the final such stop.
        if(System.currentTimeMillis() - startMilles < 2000){
            BaseApp.handler().removeCallbacks(end);
            BaseApp.handler().postDelayed(end,2000);
        }


    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent ev) {
        // Using getAction() without a mask still matches DOWN and MOVE for the first pointer.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startY = (int)ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startMilles = System.currentTimeMillis();

                float v = Math.abs(ev.getY() - startY);
                float scaledTouchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();

                break;
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        startMilles = System.currentTimeMillis();
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
