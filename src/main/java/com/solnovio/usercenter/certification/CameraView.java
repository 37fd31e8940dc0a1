/*
 * A SurfaceView for the camera preview that lays itself out again inside its parent so the preview
 * keeps the camera's aspect ratio, centred within the parent's visible area.
 */
package com.solnovio.usercenter.certification;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class CameraView extends SurfaceView {

    public CameraView(Context context) {
        super(context);
    }

    /**
     * The view must already be attached to a ViewGroup parent, and the camera's preview size must
     * be set.
     */
    public void adjustDisplayRatio(Camera camera, int orientation) {
        ViewGroup viewGroup = (ViewGroup) getParent();

        Rect rect = new Rect();
        // 获得父视图的矩形框，并保存在rect中
        viewGroup.getLocalVisibleRect(rect);
        // 获得宽度与高度
        int screenWidth = rect.width();
        int screenHeight = rect.height();
        // 以下为按比例显示
        Camera.Size mPreviewSize = camera.getParameters().getPreviewSize();
        int mPreviewWidth = mPreviewSize.width;
        int mPreviewHeight = mPreviewSize.height;
        // At 90 or 270 degrees the preview's width and height swap on screen.
        if (orientation == 90 || orientation == 270) {
            mPreviewWidth = mPreviewSize.height;
            mPreviewHeight = mPreviewSize.width;
        }
        // 交叉相乘比较父视图与预览的宽高比
        int displayWidth = screenWidth * mPreviewHeight;
        int displayHeight = screenHeight * mPreviewWidth;
        // 父视图更宽时左右居中，否则上下居中
        if (displayWidth > displayHeight) {
            int width = displayHeight / mPreviewHeight;
            layout((screenWidth - width) / 2, 0, (screenWidth + width) / 2, screenHeight);
        } else {
            int height = displayWidth / mPreviewWidth;
            layout(0, (screenHeight - height) / 2, screenWidth, (screenHeight + height) / 2);
        }
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
