/*
 * Extends the app bar's default drag behavior so that a touch on the bar stops any fling still
 * running in its parent classes. It reaches that fling's OverScroller by reflection on a private
 * field named "scroller", looked up three superclass levels above the runtime class. If the lookup
 * fails, the touch is handled as usual.
 */
package com.solnovio.discover.widget;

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
     * Walks three getSuperclass steps from obj's runtime class, so the depth is tied to the class
     * hierarchy; any exception, such as a missing field or a null superclass, is printed and null
     * is returned.
     */
    private Object getSuperSuperField(Object obj, String name) {
        Object value = null;
        try {
            Class<?> superBossClass = obj.getClass().getSuperclass().getSuperclass()
                    .getSuperclass();
            Field field = superBossClass.getDeclaredField(name);
            field.setAccessible(true);
            value = field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时停止父类 scroller 的惯性滚动
            Object boss = getSuperSuperField(this, "scroller");
            // The null check covers both a failed reflection lookup and a field not yet set;
            // aborting stops the fling before the default interception runs.
            if (boss != null && boss instanceof OverScroller) {
                OverScroller overScroller = (OverScroller) boss;
                overScroller.abortAnimation();
            }
        }
        // The default handling still runs on every event, including the down event that just
        // aborted the fling.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            getTopAndBottomOffset();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
