/*
 * Callback for a click on the wheel item at itemIndex.
 */
package com.frame.widget.wheelview;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
