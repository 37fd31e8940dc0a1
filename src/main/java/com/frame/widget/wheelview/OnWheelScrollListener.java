/*
 * Callbacks at the start and at the end of a wheel's scrolling.
 */
package com.frame.widget.wheelview;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
