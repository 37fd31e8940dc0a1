/*
 * Passes each of the three view constructors straight to PullToLoadView and defers touch
 * interception to it unchanged, so it behaves like its parent class.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solnovio.common.view.PullToLoadView;

public class MyPullToLoadView extends PullToLoadView {
    public MyPullToLoadView(Context context) {
        super(context);
    }

    public MyPullToLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyPullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private int lastX, lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
