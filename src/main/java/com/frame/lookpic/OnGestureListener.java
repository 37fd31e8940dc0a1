/*
 * Receives drag, fling and scale gestures; scale arrives as a factor around a focus point.
 */
package com.frame.lookpic;

/**
 * 功能：手势缩放处理
 */
interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
