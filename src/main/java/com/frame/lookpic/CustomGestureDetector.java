/*
 * Feeds every touch event to a ScaleGestureDetector, whose scale steps go to the listener, and
 * tracks one active pointer for drags and flings. A drag starts once the finger has moved at least
 * the touch slop; from then on each move reports the change since the last reported point. On up
 * after a drag, the velocity in px per second is checked against the minimum fling velocity and
 * reported negated. The VelocityTracker lives from down until up or cancel.
 */
package com.frame.lookpic;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into drag, fling and scale calls on an OnGestureListener.
 */
class CustomGestureDetector {

    private final OnGestureListener mListener;
    private final ScaleGestureDetector mDetector;
    private final float mTouchSlop;
    private final float mMinimumVelocity;

    private VelocityTracker mVelocityTracker;
    private boolean mIsDragging;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * -1 means no active pointer.
     */
    private int mActivePointerId = -1;

    CustomGestureDetector(Context context, OnGestureListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
        mListener = listener;
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Non-finite factors never reach the listener's matrix.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    boolean isScaling() {
        return mDetector.isInProgress();
    }

    boolean isDragging() {
        return mIsDragging;
    }

    boolean onTouchEvent(MotionEvent ev) {
        mDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastTouchX = ev.getX();
                mLastTouchY = ev.getY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex gives -1 when the id is not in the event, such as after a
                // cancel; the first pointer is used then.
                int index = Math.max(0, ev.findPointerIndex(mActivePointerId));
                float x = ev.getX(index);
                float y = ev.getY(index);
                float dx = x - mLastTouchX;
                float dy = y - mLastTouchY;
                if (!mIsDragging) {
                    // The last point only moves while dragging, so the slop is measured from the
                    // down point: with slop 8, a move of (6,6) is 8.49 away, starts the drag and
                    // is reported whole.
                    mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                if (mIsDragging) {
                    mListener.onDrag(dx, dy);
                    mLastTouchX = x;
                    mLastTouchY = y;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = ev.getActionIndex();
                if (ev.getPointerId(pointerIndex) == mActivePointerId) {
                    // When the tracked finger lifts, the other finger takes over and the last
                    // point jumps to it, so the next delta does not include the gap between the
                    // fingers.
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newIndex);
                    mLastTouchX = ev.getX(newIndex);
                    mLastTouchY = ev.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                mActivePointerId = -1;
                if (mIsDragging && mVelocityTracker != null) {
                    mLastTouchX = ev.getX();
                    mLastTouchY = ev.getY();
                    mVelocityTracker.addMovement(ev);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vX = mVelocityTracker.getXVelocity();
                    float vY = mVelocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                        // Velocity is negated for the listener; PhotoView treats it as the rate of
                        // its scroll offset, which grows as the picture moves left.
                        mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                    }
                }
                recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                recycle();
                break;
            default:
                break;
        }
        // Every event is consumed.
        return true;
    }

    private void recycle() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
