/*
 * Draws a bitmap through mMatrix beneath a crop frame centred in the view, with everything outside
 * the frame dimmed. layoutImage sizes the frame from the aspect ratio and view size, then scales
 * the bitmap so it just covers the frame. Drags and pinches change mMatrix, and keepCovered then
 * pulls the image back so it still fills the frame. getCroppedBitmap inverts the same matrix to
 * find which bitmap pixels lie under the frame.
 */
package com.frame.photo.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows the image under a fixed crop frame. The image can be dragged and, when allowed, pinched;
 * it always covers the frame.
 */
public class CropImageView extends View {

    /**
     * The frame is inset by 8% of the view's shorter side on every edge.
     */
    private static final float FRAME_MARGIN_RATIO = 0.08f;
    /**
     * Zooming is capped at five times the scale at which the image just covers the frame.
     */
    private static final float MAX_SCALE_FACTOR = 5f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDimPath = new Path();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private Bitmap mBitmap;
    private float mAspectRatio;
    private boolean mScaleEnabled = true;
    /**
     * The scale at which the bitmap just covers the frame; pinching never goes below it.
     */
    private float mMinScale = 1f;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(0x99000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // onDown must return true, or the detector drops the gesture and never reports scrolls.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distance is the old position minus the new one, so it is negated to
                // make the image follow the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepCovered();
                invalidate();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Example: with mMinScale 0.5, a current scale of 2.4 and a factor of 1.2, the
                // target of 2.88 is clamped to 2.5, so the factor applied becomes 2.5 / 2.4, about
                // 1.04.
                float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_FACTOR, current * factor));
                factor = target / current;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepCovered();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Each new bitmap or ratio lays the image out afresh, which drops any zoom or pan.
     */
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        layoutImage();
    }

    /**
     * Width divided by height of the frame; 0 or less uses the image's own ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        layoutImage();
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Puts the image back to its starting fit inside the frame.
     */
    public void reset() {
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Example: a 1000x1600 view, a 4000x3000 bitmap and no ratio give ratio 1.33 and margin 80, so
     * maxW is 840 and maxH 1440. The frame is 840x630 at (80, 485, 920, 1115), and mMinScale is
     * max(0.21, 0.21) = 0.21.
     */
    private void layoutImage() {
        int w = getWidth();
        int h = getHeight();
        // Nothing is laid out until both a bitmap and a size exist; onSizeChanged calls again once
        // the view is measured.
        if (mBitmap == null || w == 0 || h == 0) {
            return;
        }
        float ratio = mAspectRatio > 0 ? mAspectRatio : mBitmap.getWidth() / (float) mBitmap.getHeight();
        float margin = Math.min(w, h) * FRAME_MARGIN_RATIO;
        float maxW = w - 2 * margin;
        float maxH = h - 2 * margin;
        float frameW = maxW;
        float frameH = frameW / ratio;
        if (frameH > maxH) {
            frameH = maxH;
            frameW = frameH * ratio;
        }
        mCropRect.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        mMinScale = Math.max(frameW / mBitmap.getWidth(), frameH / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * mMinScale / 2,
                mCropRect.centerY() - mBitmap.getHeight() * mMinScale / 2);
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Reading the X scale alone is enough because the matrix only ever gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image back so that it covers the whole frame.
     */
    private void keepCovered() {
        if (mBitmap == null) {
            return;
        }
        // Since the scale never drops below mMinScale, the mapped image is at least as large as
        // the frame, so on each axis only one edge can fall inside it.
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        if (image.left > mCropRect.left) {
            dx = mCropRect.left - image.left;
        } else if (image.right < mCropRect.right) {
            dx = mCropRect.right - image.right;
        }
        if (image.top > mCropRect.top) {
            dy = mCropRect.top - image.top;
        } else if (image.bottom < mCropRect.bottom) {
            dy = mCropRect.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    /**
     * The part of the bitmap inside the frame, or null without a bitmap.
     */
    public Bitmap getCroppedBitmap() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return null;
        }
        // Mapping the frame back through the inverse matrix gives bitmap coordinates; these are
        // rounded and clamped to the bitmap's bounds.
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF src = new RectF(mCropRect);
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(src.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        // Panning is skipped while a pinch is in progress, so two fingers do not also drag the
        // image.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the whole touch sequence coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        mDimPath.reset();
        // Even-odd fill turns the inner frame rectangle into a hole, so only the area outside the
        // frame is dimmed.
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mDimPath.addRect(mCropRect, Path.Direction.CW);
        canvas.drawPath(mDimPath, mDimPaint);
        canvas.drawRect(mCropRect, mFramePaint);
    }
}
