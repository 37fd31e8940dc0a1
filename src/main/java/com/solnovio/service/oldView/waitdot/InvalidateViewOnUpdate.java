/*
 * Redraws a view on each animator frame. It holds the view weakly, so a running animator does not
 * keep it alive, and it ignores updates once the view is collected.
 */
package com.solnovio.service.oldView.waitdot;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {

    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View view = viewRef.get();
        if (null == view) {
            return;
        }
        view.invalidate();
    }
}
