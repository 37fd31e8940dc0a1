/*
 * Collapses a header image above a PullToLoadView list by acting as the list's nested-scrolling
 * parent. Child 0 holds the image and a text row, and child 1 is the list. Before the list
 * scrolls, onNestedPreScroll moves this layout up until it has scrolled by the image height. On a
 * downward drag it moves back only once the list reports its own scroll at zero. scrollTo keeps
 * every scroll between 0 and that height.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

import com.solnovio.common.view.PullToLoadView;
import com.solnovio.service.R;

public class LinearNestScrollingParentLayout extends LinearLayout implements NestedScrollingParent {

    public LinearNestScrollingParentLayout(Context context) {
        super(context);
        initData();
    }

    private void initData() {
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    }

    public LinearNestScrollingParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public LinearNestScrollingParentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Heights are cached from the first layout that gives a positive value. imgHeight is the
     * maximum scroll, so until the image has been laid out it stays 0 and nothing scrolls.
     */
    private NestedScrollingParentHelper nestedScrollingParentHelper;
    private View img, tv;
    private PullToLoadView nsc;
    private int imgHeight, tvHeight;

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return target instanceof NestedScrollingChild;
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedScrollingParentHelper.onStopNestedScroll(target);
    }

    /**
     * 根据滑动的方向判断
     */
    public boolean hideImg(int dy) {
        //显示中&上滑
        return dy > 0 && getScrollY() < imgHeight;
    }

    /**
     * 根据滑动的方向判断
     */
    public boolean showImg(int dy) {
        //隐藏中&&下滑&滑动到顶部
        return dy < 0 && getScrollY() > 0 && (nsc.getMScrollY() == 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 must contain both ids and child 1 must be a PullToLoadView, or these lookups end
        // in an exception.
        img = getChildAt(0).findViewById(R.id.v_first);
        tv = getChildAt(0).findViewById(R.id.tv_my_video_num);
        nsc = (PullToLoadView) getChildAt(1);
        img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listeners stay registered and run on every layout, but this check keeps only
                // the first positive height, so a later change in image size is not picked up.
                if (imgHeight <= 0) {
                    imgHeight = img.getMeasuredHeight();
                }
            }
        });
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tvHeight <= 0) {
                    tvHeight = tv.getMeasuredHeight();
                }
            }
        });
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: with imgHeight 300, scrollTo(0, 450) lands at 300 and scrollTo(0, -20) lands at
        // 0, so scrollBy can never overshoot the header.
        if (y < 0) {
            y = 0;
        }
        if (y > imgHeight) {
            y = imgHeight;
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the header child with an unspecified height so it takes its full content
        // height, whatever room is left.
        getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The list's new height applies when it is next measured; the line below still uses its
        // current measured height.
        nsc.getLayoutParams().height = getMeasuredHeight() - tv.getMeasuredHeight();
        //根据子View计算和指定自己的宽高
        setMeasuredDimension(getMeasuredWidth(), img.getMeasuredHeight() + tv.getMeasuredHeight() + nsc.getMeasuredHeight());
    }

    private int lastX, lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // 横向滑动比纵向多出一个触摸阈值时不拦截，交给子View处理
            case MotionEvent.ACTION_DOWN: {
                lastY = (int) ev.getRawY();
                lastX = (int) ev.getRawX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int tempY = (int) ev.getRawY();
                int tempX = (int) ev.getRawX();
                int deltaY = tempY - lastY;
                int deltaX = tempX - lastX;
                // Deltas are taken from ACTION_DOWN, not from the previous move. Example with a
                // slop of 16: deltaX 40 and deltaY 10 give 30, so this returns false; otherwise
                // the base class decides.
                if (Math.abs(deltaX) - Math.abs(deltaY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                } else {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Flings are not pre-consumed here, so the child flings alone and a fling never moves the
        // header.
        return false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While collapsing (up, scrollY below imgHeight) or expanding (down, scrollY above 0, list
        // at its top), this view scrolls and reports the distance it actually moved as consumed.
        // Otherwise the child gets the whole scroll.
        if (showImg(dy) || hideImg(dy)) {
            // Consumed is measured after clamping: with scrollY 280, imgHeight 300 and dy 50, the
            // layout moves only to 300, so consumed[1] is 20 and the child scrolls the remaining
            // 30.
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
            invalidate();
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }
}
