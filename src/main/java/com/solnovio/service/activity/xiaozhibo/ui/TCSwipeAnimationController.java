/*
 * Turns a touch stream into a horizontal slide of one view. ACTION_DOWN records the start point
 * and current translation. ACTION_MOVE drags the view once the motion passes the system touch
 * slop. ACTION_UP or CANCEL animates the view either to fully shown (0) or fully off to the right
 * (its width). setAnimationView must be called first; until then every event is ignored and
 * returns false.
 */
package com.solnovio.service.activity.xiaozhibo.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipes the controls layer off the screen to the right and back in to the left, following a
 * horizontal drag and settling on the side the drag passed a third of the width to.
 */
public class TCSwipeAnimationController {
    private final int mTouchSlop;
    private View mAnimationView;
    private float mDownX;
    private float mStartTranslation;
    private boolean mMoving;

    public TCSwipeAnimationController(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAnimationView(View view) {
        mAnimationView = view;
    }

    public boolean isMoving() {
        return mMoving;
    }

    public boolean processEvent(MotionEvent event) {
        if (mAnimationView == null) {
            return false;
        }
        int width = mAnimationView.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mStartTranslation = mAnimationView.getTranslationX();
                mMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                // Motion within the touch slop starts no drag, so a tap moves nothing and the
                // method keeps returning false.
                if (!mMoving && Math.abs(dx) > mTouchSlop) {
                    mMoving = true;
                }
                if (mMoving) {
                    // The position is clamped between 0 and the width, so the view can't be
                    // dragged left of its home or further right than fully hidden.
                    mAnimationView.setTranslationX(Math.max(0, Math.min(width, mStartTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoving) {
                    float t = mAnimationView.getTranslationX();
                    // From shown (start 0) the view hides once dragged past a third: width 900 and
                    // t 350 > 300 gives 900. From any other start it comes back once below two
                    // thirds: t 500 < 600 gives 0.
                    float target = mStartTranslation == 0 ? (t > width / 3f ? width : 0) : (t < width * 2 / 3f ? 0 : width);
                    ObjectAnimator.ofFloat(mAnimationView, "translationX", t, target).setDuration(200).start();
                    mMoving = false;
                    // Returns true for the gesture's last event so the caller still consumes it,
                    // even though mMoving has just been reset.
                    return true;
                }
                break;
            default:
                break;
        }
        return mMoving;
    }
}
