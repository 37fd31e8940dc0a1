package com.frame.lookpic;

import android.widget.ImageView;

/**
 * 功能：点击外部照片事件
 */
public interface OnOutsidePhotoTapListener {

    /**
     * The outside of the photo has been tapped
     *
     * @param imageView
     */
    void onOutsidePhotoTap(ImageView imageView);
}
