/*
 * Shows a drawable resource as an inline span. Its size is fixed once in the constructor, and it
 * is drawn centered on the text height instead of sitting on the baseline. getSize reserves the
 * width and grows the line's metrics when the image is taller than the text. draw uses the same
 * center, so the picture lands in the space that getSize reserved.
 */
package com.dorvilin.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Image span scaled from the drawable's own size and centered on the line's text height.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, @DrawableRes int resId, float scaleX, float scaleY) {
        // The drawable has to exist before super runs, so it is built by a static helper inside
        // the super call.
        super(scaled(context, resId, scaleX, scaleY));
    }

    private static Drawable scaled(Context context, int resId, float scaleX, float scaleY) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Example: a 48x48 drawable with scaleX 0.5 and scaleY 1 gets bounds 24x48; the cast drops
        // any fraction.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scaleX), (int) (drawable.getIntrinsicHeight() * scaleY));
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            // Grow the line when the image is taller than the text, spreading the extra evenly.
            int textHeight = textFm.descent - textFm.ascent;
            // Values are relative to the baseline, with ascent negative. Example: ascent -30 and
            // descent 10 give textHeight 40 and center -10. An image 60 high then sets ascent
            // min(-30, -40) = -40 and descent max(10, 20) = 20.
            int center = textFm.ascent + textHeight / 2;
            fm.ascent = Math.min(textFm.ascent, center - height / 2);
            // Using height - height / 2 here gives the larger half of an odd height, so the two
            // halves always add up to the full height.
            fm.descent = Math.max(textFm.descent, center + height - height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's width is the scaled drawable width, since the bounds start at 0.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, so this is the same text center that getSize used.
        int center = y + fm.ascent + (fm.descent - fm.ascent) / 2;
        // save and restore keep the translate from moving later drawing on the canvas.
        canvas.save();
        canvas.translate(x, center - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
