/*
 * Each addHeart call adds a new 24 dp circle view, filled with a random colour from COLORS and
 * ringed in white, at the bottom centre. It animates the circle upward, sideways and to
 * transparent over two seconds, and removes the view when the animation ends. addFavor does the
 * same as addHeart.
 */
package com.solnovio.service.activity.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Floats a small heart up from the bottom of the layout for every like; each heart fades out
 * and is removed when it reaches the top.
 */
public class HeartLayout extends FrameLayout {
    private static final int[] COLORS = {0xFFFF5A7A, 0xFFFFB300, 0xFF4FC3F7, 0xFF9CCC65, 0xFFBA68C8};
    private final Random mRandom = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        addHeart(COLORS[mRandom.nextInt(COLORS.length)]);
    }

    public void addFavor() {
        addHeart();
    }

    private void addHeart(int color) {
        final View heart = new View(getContext());
        // 24 dp in pixels, e.g. density 3 gives 72 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        shape.setStroke(2, Color.WHITE);
        heart.setBackground(shape);
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Rises by the layout height less one circle, but at least four circles: a 600 px layout
        // with 72 px circles rises 528 px, and an unmeasured layout (height 0) still rises 288 px.
        float rise = -Math.max(getHeight() - size, size * 4);
        AnimatorSet set = new AnimatorSet();
        // The sideways drift is a random amount within plus or minus 1.5 circle sizes.
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, (mRandom.nextFloat() - 0.5f) * size * 3),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each circle is removed at the end of its own animation, so finished circles
                // never stay in the layout.
                removeView(heart);
            }
        });
        set.start();
    }
}
