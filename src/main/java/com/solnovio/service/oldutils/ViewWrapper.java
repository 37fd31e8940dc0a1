package com.solnovio.service.oldutils;

import android.view.View;

/**
 * Lets an ObjectAnimator animate a view's height through the property "height".
 */
public class ViewWrapper {
    private final View mTarget;

    public ViewWrapper(View target) {
        mTarget = target;
    }

    public int getHeight() {
        return mTarget.getLayoutParams().height;
    }

    public void setHeight(int height) {
        mTarget.getLayoutParams().height = height;
        mTarget.requestLayout();
    }
}
