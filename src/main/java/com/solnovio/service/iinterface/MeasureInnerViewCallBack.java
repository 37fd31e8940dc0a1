/*
 * Single callback that hands an int height value to whoever implements refreshView.
 */
package com.solnovio.service.iinterface;

public interface MeasureInnerViewCallBack {
    /**动态刷新帅选器的自图高度
     * @param viewHeight
     */
    void refreshView(int viewHeight);
}
