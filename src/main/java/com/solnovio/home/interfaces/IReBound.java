/*
 * Declares window-attach, nested-scroll and touch-dispatch hooks, plus skrink and setHoverTop, for
 * an implementing view to supply; the whole interface is marked deprecated.
 */
package com.solnovio.home.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * describe ：
 * 动态设置是否要重写一些方法来完成回弹效果
 */
@Deprecated
public interface IReBound {
    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onNestedPreScroll();

    void onStopNestedScroll(View child);

    boolean dispatchTouchEvent(MotionEvent ev);

    void skrink();

    void setHoverTop();
}
