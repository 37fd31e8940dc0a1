/*
 * Supplies wheel items as strings by index, with a count and a maximum length.
 */
package com.frame.widget.wheelview;

public interface WheelAdapter {

    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
