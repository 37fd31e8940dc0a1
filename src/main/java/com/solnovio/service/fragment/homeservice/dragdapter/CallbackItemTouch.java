/*
 * Callback through which a drag helper asks the list data to move one item.
 */
package com.solnovio.service.fragment.homeservice.dragdapter;

public interface CallbackItemTouch {
    /**当拖拽后的位置发生了改变的时候，需要交换列表中的数据来目的*/
    void itemTouchOnMove(int oldPosition, int targetPosition);
}
