/*
 * Keeps the app bar's fling from running on under the user's finger. On each ACTION_DOWN it reads
 * a field named "scroller" by reflection and, if that field holds an OverScroller, aborts its
 * animation before the superclass handles the event. Nested pre-scrolls go on to the superclass
 * whether they come from touch or from a fling.
 */
package com.solnovio.commune.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * 自定义Behavior   按下时停止AppbarLayout的fling动画
 */
public class CustomBehavior extends AppBarLayout.Behavior {

    private OverScroller mScroller;

    /**
     * Walks exactly three getSuperclass steps up from the instance's runtime class, so the result
     * depends on where that class sits in the hierarchy. It then returns the named declared
     * field's value. Any failure, such as a missing level (which throws a NullPointerException), a
     * missing field or denied access, is printed and yields null.
     */
    private Object getSuperSuperField(Object instance, String fieldName) {
        Object retObject = null;
        try {
            Field field = instance.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            retObject = field.get(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObject;
    }

    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            getTopAndBottomOffset();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // The lookup runs on every press and nothing is cached. A null or non-OverScroller result
        // leaves the fling running and only the superclass handling applies.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Object obj = getSuperSuperField(this, "scroller");
            if (obj != null && obj instanceof OverScroller) {
                ((OverScroller) obj).abortAnimation();
            }

        }
        // The press reaches the superclass after the fling has already stopped.
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
