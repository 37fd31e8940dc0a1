/*
 * Callback for a fling between two motion events, with its velocities.
 */
package com.frame.lookpic;

import android.view.MotionEvent;

/**
 * 功能：滑动时的回调
 */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
