/*
 * ImageSpan that draws its drawable centred vertically against the text's font ascent and descent
 * rather than sitting on the line bottom. It reports the paint's own font metrics, so the span
 * does not change line height.
 */
package com.solnovio.service.activity.xiaozhibo.ui.customviews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Module:   TCCenteredImageSpan
 *
 * 表情居中ImageSpan
 *
 */
public class TCCenteredImageSpan extends ImageSpan {
    public TCCenteredImageSpan(Drawable b) {
        super(b);
    }

    private WeakReference<Drawable> mDrawableRef;

    /**
     * Keeps the drawable behind a weak reference and calls getDrawable again only once that
     * reference has been cleared.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // bottom minus the bounds' bottom puts the image's lower edge on the line bottom. Since
        // ascent is negative, the added term is (image height minus font height) / 2. For example,
        // a 60px image with ascent -30 and descent 10 gives (60 - 40) / 2 = 10, so it shifts down
        // 10px.
        int transY = bottom - b.getBounds().bottom+ (b.getIntrinsicHeight() - paint.getFontMetricsInt().descent + paint.getFontMetricsInt().ascent) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            // Copies the paint's metrics unchanged, so a tall image does not enlarge the line.
            fm.ascent = paint.getFontMetricsInt().ascent;
            fm.descent = paint.getFontMetricsInt().descent;

            fm.top = paint.getFontMetricsInt().top;
            fm.bottom = paint.getFontMetricsInt().bottom;
        }

        // Uses the bounds' right edge as the span width, so the drawable's bounds must already be
        // set.
        return rect.right;
    }
}
