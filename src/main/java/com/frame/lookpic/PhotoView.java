/*
 * Draws its drawable through a base matrix that fits the picture centred in the padded view,
 * followed by a supplementary matrix holding the user's zoom and pan. Every change to the
 * supplementary matrix goes through checkAndDisplayMatrix, which pulls the picture back into
 * place, records whether its left and right edges show, and applies the combined matrix. Drags,
 * flings and pinches arrive from CustomGestureDetector through the OnGestureListener methods, taps
 * and double taps from a GestureDetector. A new drawable or frame drops the zoom and recomputes
 * the fit.
 */
package com.frame.lookpic;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its picture and lets it be pinched, double-tapped (fit, middle, max zoom),
 * dragged and flung. While zoomed, drags stay inside the picture and the parent (a pager) only
 * gets the touch once an edge is reached.
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {

    private static final float MID_SCALE = 1.75f;
    /**
     * Zoom stays between 1 (fitted) and this.
     */
    private static final float MAX_SCALE = 3.0f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];

    private CustomGestureDetector mScaleDragDetector;
    private GestureDetector mTapDetector;
    private OverScroller mScroller;
    private OnViewTapListener mViewTapListener;

    /**
     * Start true because a fitted picture shows both edges.
     */
    private boolean mAtLeftEdge = true;
    private boolean mAtRightEdge = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Goes to the superclass, since this class's setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDragDetector = new CustomGestureDetector(context, this);
        mScroller = new OverScroller(context);
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Double tap cycles fitted, middle and max: 1 goes to 1.75, 1.75 to 3, 3 back to
                // 1; the 0.01 margin absorbs float error in the stored scale.
                float target = scale < MID_SCALE - 0.01f ? MID_SCALE : scale < MAX_SCALE - 0.01f ? MAX_SCALE : 1f;
                setScale(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX: the fit is computed here.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture has a new intrinsic size, so the fit and zoom start over.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real size or position change resets, and that also drops any zoom.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    /**
     * Current zoom relative to the fitted picture (1 = fitted).
     */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // The supplementary matrix only ever gets equal-factor scales and translations, so its x
        // scale is the zoom.
        return mValues[Matrix.MSCALE_X];
    }

    public void setScale(float scale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // The factor is relative to the current zoom: from 1.75 to 3 it is about 1.714; the clamp
        // maps requests above 3 to 3 and below 1 to 1.
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    private void resetMatrix() {
        if (mSuppMatrix == null) {
            // Called from the superclass constructor before fields are set; layout resets later.
            return;
        }
        mSuppMatrix.reset();
        updateBaseMatrix();
        checkAndDisplayMatrix();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // Uniform fit, centred: a 2000x1000 picture in a 1000x1600 view is scaled 0.5 to 1000x500
        // and shifted down 550.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Supplementary applied after base, so zoom focus points and drag deltas are in view
        // pixels.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * Keeps the picture centred when smaller than the view and its edges at the view's edges when
     * larger, then shows the matrix.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect != null) {
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // Vertically, a short picture is centred and a tall one has any gap at top or bottom
            // closed: view 1600 high, picture 500 high with top 400 gives dy = 550 - 400 = 150.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
                mAtLeftEdge = true;
                mAtRightEdge = true;
            } else if (rect.left >= 0) {
                dx = -rect.left;
                mAtLeftEdge = true;
                mAtRightEdge = false;
            } else if (rect.right <= viewWidth) {
                dx = viewWidth - rect.right;
                mAtLeftEdge = false;
                mAtRightEdge = true;
            } else {
                mAtLeftEdge = false;
                mAtRightEdge = false;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(getDrawMatrix());
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        // Movement cancels any long press the view's own touch handling started.
        cancelLongPress();
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        ViewParent parent = getParent();
        if (parent != null) {
            // The parent may take the touch when dragging right with the left edge showing or left
            // with the right edge showing, as with any fitted picture; deltas under 1 px never
            // release it.
            boolean edgeReached = (mAtLeftEdge && dx >= 1f) || (mAtRightEdge && dx <= -1f);
            parent.requestDisallowInterceptTouchEvent(!edgeReached);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The scroll offset is how far the picture's left and top lie past the view's: a left of
        // -300 gives 300, with range 0 to the overflow, so a picture narrower than the view gets
        // no horizontal fling.
        final int startLeft = Math.round(-rect.left);
        final int startTop = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
        int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
        mScroller.fling(startLeft, startTop, Math.round(velocityX), Math.round(velocityY), 0, maxX, 0, maxY);
        postOnAnimation(new Runnable() {
            private int mCurrentX = startLeft;
            private int mCurrentY = startTop;

            @Override
            public void run() {
                // One step per posted frame; stops once the scroller is done, including after
                // ACTION_DOWN force-finishes it.
                if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                    return;
                }
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();
                // A growing offset moves the picture left and up, hence old minus new;
                // checkAndDisplayMatrix keeps it inside the edges.
                mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
                checkAndDisplayMatrix();
                mCurrentX = newX;
                mCurrentY = newY;
                postOnAnimation(this);
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // At max zoom only shrinking passes, at fitted only growing: scale 3 with factor 1.1 does
        // nothing.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > 1f || scaleFactor > 1f)) {
            // Clamped: scale 2.8 with factor 1.2 asks for 3.36 and gets 3, so the applied factor
            // is 3/2.8.
            float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
            float factor = target / scale;
            mSuppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScroller.forceFinished(true);
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps the pager out until onDrag decides an edge was reached.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        mScaleDragDetector.onTouchEvent(event);
        mTapDetector.onTouchEvent(event);
        // Long presses are detected by the view itself.
        super.onTouchEvent(event);
        return true;
    }
}
