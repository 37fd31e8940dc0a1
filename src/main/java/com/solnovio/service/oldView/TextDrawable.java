/*
 * Builder picks round or rect, and build(text, colour) makes one drawable; a builder can be reused
 * and keeps the last shape chosen. On each draw the shape fills the current bounds, and the text
 * is sized to half the shorter side and centred both ways. Alpha applies to both paints.
 */
package com.solnovio.service.oldView;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled round (or square) shape of one colour with a few letters centred on it in white, such
 * as the first letter of a contact's name.
 */
public class TextDrawable extends Drawable {
    private final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final boolean mRound;

    private TextDrawable(String text, int color, boolean round) {
        mText = text;
        mRound = round;
        mShapePaint.setColor(color);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The shape is rect when neither round nor rect is called.
     */
    public static class Builder implements IBuilder {
        private boolean round;

        /**
         * Returns the narrower IBuilder, so a chain ends in build and can't switch shape again.
         */
        public IBuilder round() {
            round = true;
            return this;
        }

        public IBuilder rect() {
            round = false;
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(text, color, round);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        if (mRound) {
            canvas.drawOval(r.left, r.top, r.right, r.bottom, mShapePaint);
        } else {
            canvas.drawRect(r, mShapePaint);
        }
        // Text size follows the bounds, e.g. 100 by 60 bounds give 30 px text.
        mTextPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and puts the glyphs' middle on the centre line.
        float y = r.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, r.centerX(), y, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mShapePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the shape is filtered; the text stays white.
        mShapePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent since the oval leaves its corners empty and alpha can change.
        return PixelFormat.TRANSLUCENT;
    }
}
