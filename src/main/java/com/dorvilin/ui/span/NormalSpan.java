/*
 * Size and bold change the text metrics, so apply runs in both updateMeasureState and
 * updateDrawState; this keeps the measured width in line with the drawn text. Color, underline and
 * strike-through only change the look and are set while drawing.
 */
package com.dorvilin.ui.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws a non-clickable SpanSetting: size in pixels, color, bold, underline and strike-through.
 */
public class NormalSpan extends MetricAffectingSpan {
    private final SpanSetting spanSetting;
    /**
     * Already in pixels; the caller converts the setting's size before passing it here.
     */
    private final int fontSizePx;

    public NormalSpan(SpanSetting spanSetting, int fontSizePx) {
        this.spanSetting = spanSetting;
        this.fontSizePx = fontSizePx;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
        // A color of 0 keeps the paint's color, so the text keeps the TextView's own color.
        if (spanSetting.getColor() != 0) {
            paint.setColor(spanSetting.getColor());
        }
        paint.setUnderlineText(spanSetting.isUnderLine());
        paint.setStrikeThruText(spanSetting.isStrikeThrough());
    }

    private void apply(TextPaint paint) {
        paint.setTextSize(fontSizePx);
        paint.setFakeBoldText(spanSetting.isBold());
    }
}
