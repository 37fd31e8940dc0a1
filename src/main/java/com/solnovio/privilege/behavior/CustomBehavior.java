/*
 * Stops any app bar fling as soon as a finger touches down, on top of the Material AppBarLayout
 * behavior. On ACTION_DOWN the touch interceptor reads a private OverScroller named "scroller"
 * from an ancestor behavior class by reflection and aborts its animation. The event then goes to
 * the parent unchanged, and nested pre-scrolls are likewise handed straight to the parent.
 */
package com.solnovio.privilege.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller mScroller;

    /**
     * 通过反射读取向上第三层父类中声明的字段，失败时返回 null
     */
    private Object getSuperSuperField(Object sub, String fieldName) {
        Object o = null;
        try {
            // Levels are counted from the runtime class of sub, not from CustomBehavior. Any
            // failure is caught and printed, and null is returned: a missing field, a class chain
            // shorter than three levels, or denied access.
            Field field = sub.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            o = field.get(sub);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN aborts the fling. The null and type check lets the touch carry
                // on normally when the reflective lookup returns nothing.
                Object scroller = getSuperSuperField(this, "scroller");
                if (scroller != null && scroller instanceof OverScroller) {
                    ((OverScroller) scroller).abortAnimation(); // 停止AppBarLayout fling 滑动事件
                }
                break;
            default:
                break;
        }
        // Every action still reaches the parent, so dragging and interception work as in the stock
        // behavior.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) { // 非触摸滑动（fling）
            // 当前偏移量
            int topAndBottomOffset = getTopAndBottomOffset();
        }
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
    }


}
