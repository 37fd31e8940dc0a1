/*
 * Strategy for drawing one view's highlight shape onto a bitmap.
 */
package com.solnovio.usercenter.highlight.shape;

import android.graphics.Bitmap;

import com.solnovio.usercenter.highlight.HighLight;

public interface IShape {
    void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo);
}
