/*
 * Stops the app bar's inertial scroll as soon as a new touch begins. On each ACTION_DOWN the touch
 * interceptor reads the inherited scroller by reflection through getSuperSuperField and aborts its
 * running animation. The event then goes on to the stock AppBarLayout.Behavior handling, and
 * nested pre-scrolls pass straight through to the parent behavior.
 */
package com.solnovio.service.fragment.steward.behavior;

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
 * 禁用 nestscroll 惯性动画
 *
 * 1.拿到super super的scroller对象，设置scroller.abortAnimation()
 * 2.拦截onInterceptTouchEvent事件
 */
public class CustomBehavior extends AppBarLayout.Behavior {

    public CustomBehavior() {
    }

    /**
     * Reads a private field declared exactly three classes above the runtime class of
     * instanceExample, so a subclass of CustomBehavior would shift the lookup one level up. Any
     * failure, such as a missing field or denied access, is printed and yields null.
     */
    private Object getSuperSuperField(Object instanceExample, String fieldName) {

        Object field = null;

        try {

            Field superField = instanceExample.getClass().getSuperclass().getSuperclass().getSuperclass()

                    .getDeclaredField(fieldName);

            superField.setAccessible(true);//打开权限

            field = superField.get(instanceExample);

        } catch (Exception e) {

            e.printStackTrace();

        }
        return field;
    }


    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OverScroller mScroller;


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Object scroller = getSuperSuperField(this, "scroller");
                // An absent or non-OverScroller value is skipped, so an unavailable field only
                // loses the fling stop and the touch is still handled normally.
                if (scroller != null && scroller instanceof OverScroller) {
                    ((OverScroller) scroller).abortAnimation();
                }
                break;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {


        switch (type) {
            case ViewCompat.TYPE_NON_TOUCH:
                getTopAndBottomOffset();
                break;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

    }
}
