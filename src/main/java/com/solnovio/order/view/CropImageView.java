/*
 * Keeps a bitmap, its fitted place mImageRect and the crop frame mFrameRect, all in view pixels.
 * Every change of bitmap, crop mode, custom ratio, rotation or view size runs layoutFrame, which
 * centres the picture and resets the frame to a centred box of the mode's ratio, dropping any
 * earlier drag. Touch only moves the frame inside the picture, onDraw darkens everything outside
 * the frame, and getCroppedBitmap maps the frame back to bitmap pixels.
 */
package com.solnovio.order.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view with a crop frame over it. The frame keeps the ratio of its
 * crop mode (free, the picture's own, a fixed one, or a circle), can be dragged around, and
 * getCroppedBitmap cuts out what it covers.
 */
public class CropImageView extends View {

    public enum CropMode {
        RATIO_FIT_IMAGE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, RATIO_FREE, RATIO_CUSTOM, CIRCLE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Bitmap mBitmap;
    private CropMode mCropMode = CropMode.RATIO_FREE;
    /**
     * Used only in RATIO_CUSTOM, where ratioX over ratioY gives width over height.
     */
    private float mCustomRatioX = 1;
    private float mCustomRatioY = 1;
    private final RectF mImageRect = new RectF();
    private final RectF mFrameRect = new RectF();
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOverlayPaint.setColor(0xAA000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        layoutFrame();
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        layoutFrame();
    }

    /**
     * Setting a ratio also switches to RATIO_CUSTOM. With ratioY 0 the float ratio is infinite, so
     * the frame gets zero height and getCroppedBitmap returns null.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        mCustomRatioX = ratioX;
        mCustomRatioY = ratioY;
        mCropMode = CropMode.RATIO_CUSTOM;
        layoutFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        // Rotation makes a new bitmap, with its sides swapped for 90 and 270 degrees, and the
        // frame is laid out afresh for it.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        layoutFrame();
    }

    /**
     * The part of the picture under the frame, at the picture's own resolution; round for CIRCLE.
     */
    public Bitmap getCroppedBitmap() {
        if (mBitmap == null || mImageRect.width() <= 0) {
            return null;
        }
        // The image rect and the bitmap share an aspect, so one scale serves both axes. Example: a
        // 2000x1000 bitmap in a 1000x800 view fills (0,150)-(1000,650), and a 1:1 frame sits at
        // (300,200)-(700,600); scale 2 gives left 600, top 100 and an 800x800 crop.
        float scale = mBitmap.getWidth() / mImageRect.width();
        int left = Math.max(0, Math.round((mFrameRect.left - mImageRect.left) * scale));
        int top = Math.max(0, Math.round((mFrameRect.top - mImageRect.top) * scale));
        // Clamping keeps rounding from reaching past the bitmap's edge.
        int width = Math.min(mBitmap.getWidth() - left, Math.round(mFrameRect.width() * scale));
        int height = Math.min(mBitmap.getHeight() - top, Math.round(mFrameRect.height() * scale));
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, width, height);
        if (mCropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap round = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        // SRC_IN keeps the picture's pixels only where the oval was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return round;
    }

    private float ratio() {
        switch (mCropMode) {
            case RATIO_FIT_IMAGE:
                return mBitmap == null ? 1 : (float) mBitmap.getWidth() / mBitmap.getHeight();
            case RATIO_1_1:
            case CIRCLE:
                return 1;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_9_16:
                return 9f / 16f;
            case RATIO_16_9:
                return 16f / 9f;
            case RATIO_CUSTOM:
                return mCustomRatioX / mCustomRatioY;
            default:
                // RATIO_FREE falls here; 0 tells layoutFrame to keep the frame at the picture's
                // own proportions.
                return 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    private void layoutFrame() {
        // Before layout, or without a bitmap, there is nothing to place, so the view is only
        // redrawn.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        // Fit-centre scale: the smaller of the two ratios keeps the whole picture inside the view.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        float ratio = ratio();
        // The frame starts at 80% of the picture and is then narrowed or flattened to the ratio,
        // so it never sticks out of the picture; for example, 800x400 at ratio 1 becomes 400x400.
        float fw = w * 0.8f;
        float fh = h * 0.8f;
        if (ratio > 0) {
            if (fw / fh > ratio) {
                fw = fh * ratio;
            } else {
                fh = fw / ratio;
            }
        }
        mFrameRect.set(mImageRect.centerX() - fw / 2, mImageRect.centerY() - fh / 2, mImageRect.centerX() + fw / 2, mImageRect.centerY() + fh / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        Path hole = new Path();
        if (mCropMode == CropMode.CIRCLE) {
            hole.addOval(mFrameRect, Path.Direction.CW);
        } else {
            hole.addRect(mFrameRect, Path.Direction.CW);
        }
        Path overlay = new Path();
        overlay.addRect(mImageRect, Path.Direction.CW);
        // The overlay is the picture minus the hole, so only the part outside the frame is
        // darkened.
        overlay.op(hole, Path.Op.DIFFERENCE);
        canvas.drawPath(overlay, mOverlayPaint);
        canvas.drawPath(hole, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // Consuming the down event is what makes the view receive the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                // dx is clamped between the gaps on both sides, so the frame stops at the
                // picture's edge; with frame left 300 and image left 0 it can move at most 300 px
                // left.
                dx = Math.max(mImageRect.left - mFrameRect.left, Math.min(mImageRect.right - mFrameRect.right, dx));
                dy = Math.max(mImageRect.top - mFrameRect.top, Math.min(mImageRect.bottom - mFrameRect.bottom, dy));
                mFrameRect.offset(dx, dy);
                // The last point is the finger's own even when the move was clamped, so after
                // hitting an edge the frame moves back as soon as the finger turns.
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
