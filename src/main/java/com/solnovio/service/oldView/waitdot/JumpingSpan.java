/*
 * Text span that draws its characters moved by an adjustable offset, so an animator can make them
 * jump.
 */
package com.solnovio.service.oldView.waitdot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class JumpingSpan extends ReplacementSpan {

    private float translationX = 0;
    private float translationY = 0;

    @Override
    public void draw(Canvas canvas, CharSequence charsequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(charsequence, start, end, x + translationX, y + translationY, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Width is measured from the unmoved text and fm is left alone, so the offset never
        // changes line layout.
        return (int) paint.measureText(text, start, end);
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }
}
