package com.frame.lookpic;

import android.view.View;

/**
 * 功能：视图点击监听
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only receive a callback if
     * the user taps on the actual ImageView, tapping on empty space will not be registered.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the ImageView.
     * @param y    - where the user tapped from the top of the ImageView.
     */
    void onViewTap(View view, float x, float y);
}
