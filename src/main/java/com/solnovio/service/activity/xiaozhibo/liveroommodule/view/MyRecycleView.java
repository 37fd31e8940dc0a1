/*
 * Claims the touch stream as soon as a move step is at least as horizontal as it is vertical, and
 * otherwise leaves the decision to RecyclerView.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleView extends RecyclerView {
    public MyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int lastX, lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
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
                // The last point is updated on every move, so each delta covers only the latest
                // step. A step of dx 5, dy 5 gives 0 and is intercepted, as is a step with no
                // movement. A step of dx 3, dy 8 gives -5 and falls into the ACTION_UP case, then
                // to super.
                lastY = tempY;
                lastX = tempX;
                if (Math.abs(deltaX) - Math.abs(deltaY) >= 0) {
                    return true;
                }
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context) {
        super(context);
    }
}
