package com.solnovio.service.fragment.homeservice;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * The short pop a service icon gives when it is picked up or added: it grows a little and settles
 * back. The listener, when not null, hears the animation's end.
 */
public class ItemAnimation {
    public static void inAnim(View view, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(300);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
