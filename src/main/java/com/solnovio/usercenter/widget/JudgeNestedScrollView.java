/*
 * Scroll view that totals how far a gesture has moved horizontally and vertically since
 * ACTION_DOWN, and on that basis stops or allows touch interception so that a horizontal drag can
 * stay with a child. The decision to intercept is still made by NestedScrollView itself.
 */
package com.solnovio.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.frame.log.Dyy;

import org.jetbrains.annotations.Nullable;

public class JudgeNestedScrollView extends NestedScrollView {

    /**
     * Last touch position, used to compute each MOVE step.
     */
    private float xLast;
    private float yLast;
    private float xDistance;
    private float yDistance;
    private int scaledTouchSlop;
    private boolean mIsHorDragged;

    public JudgeNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean isNeedScroll = true;

    /**
     * This constructor reads the touch slop. The one-argument constructor leaves scaledTouchSlop at 0,
     * so any move that is more horizontal than vertical qualifies.
     */
    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Dyy.log.getLogger().e("uuu===onInterceptTouchEvent="+ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDistance = 0;
                xDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                //先让父layout不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Totals grow by absolute steps, so back-and-forth motion still counts. With a
                // slop of 8, steps of (5,2) then (6,1) give x 11 and y 3, so interception is
                // disallowed.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                Log.e("dyy", xDistance + ",," + yDistance + ",," + scaledTouchSlop+",,"+(xDistance > scaledTouchSlop && xDistance > yDistance));
                if (xDistance > scaledTouchSlop && xDistance > yDistance) {
                    // On a ViewGroup this sets the flag on this view and forwards the request to
                    // its ancestors.
                    requestDisallowInterceptTouchEvent(true);
                } else {
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing or cancelling clears the request so the next gesture starts fresh.
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The returned value comes from NestedScrollView, and the code above only changes flags.
        return super.onInterceptTouchEvent(ev);
    }
}
