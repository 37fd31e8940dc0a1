/*
 * Replaces the view's text with "..." and attaches one JumpingSpan to each dot. start builds an
 * AnimatorSet of three endlessly repeating, staggered animators, and each animation frame
 * invalidates the view. stop cancels them and puts the dots back at rest. Detaching cancels the
 * animators but keeps playing set, so attaching again restarts them.
 */
package com.solnovio.service.oldView.waitdot;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Three dots after the text that jump one after another while started.
 */
public class DotsTextView extends AppCompatTextView {
    private static final int PERIOD = 1000;

    private final JumpingSpan[] dots = {new JumpingSpan(), new JumpingSpan(), new JumpingSpan()};
    private AnimatorSet mAnimatorSet;
    private boolean playing;

    public DotsTextView(Context context) {
        this(context, null);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SpannableString spannable = new SpannableString("...");
        for (int i = 0; i < dots.length; i++) {
            // Span i covers only character i, and its exclusive flags keep inserted text from
            // joining it.
            spannable.setSpan(dots[i], i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable, BufferType.SPANNABLE);
    }

    public void start() {
        // A second start while playing does nothing, which avoids stacking animator sets.
        if (playing) {
            return;
        }
        playing = true;
        // Negative means upward. For example, 40 px text makes each dot rise 10 px.
        float jump = -getTextSize() / 4;
        mAnimatorSet = new AnimatorSet();
        ObjectAnimator[] animators = new ObjectAnimator[dots.length];
        for (int i = 0; i < dots.length; i++) {
            // ObjectAnimator drives the span through its translationY property, which is found by
            // name on JumpingSpan.
            ObjectAnimator animator = ObjectAnimator.ofFloat(dots[i], "translationY", 0, jump);
            animator.setEvaluator(new SinTypeEvaluator());
            animator.setDuration(PERIOD);
            // The integer division gives 1000 / 6 = 166, so the dots start at 0, 166 and 332 ms.
            animator.setStartDelay(PERIOD / 6 * i);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            // Spans are not views, so every frame must invalidate this view for the new offsets to
            // be drawn.
            animator.addUpdateListener(new InvalidateViewOnUpdate(this));
            animators[i] = animator;
        }
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    public void stop() {
        playing = false;
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        for (JumpingSpan dot : dots) {
            dot.setTranslationY(0);
        }
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing && mAnimatorSet == null) {
            // playing is cleared first so that start gets past its own guard.
            playing = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        super.onDetachedFromWindow();
    }
}
