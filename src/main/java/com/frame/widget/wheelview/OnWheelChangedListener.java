/*
 * Callback for a wheel whose selected index moves from oldIndex to newIndex.
 */
package com.frame.widget.wheelview;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
