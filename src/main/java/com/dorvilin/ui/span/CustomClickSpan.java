package com.dorvilin.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Draws a clickable SpanSetting in its color, bold, underline and strike-through, and hands taps
 * to its OnClickSpan with the setting's index. The TextView needs a LinkMovementMethod.
 */
public class CustomClickSpan extends ClickableSpan {
    private final SpanSetting spanSetting;
    private final int index;

    public CustomClickSpan(SpanSetting spanSetting, int index) {
        this.spanSetting = spanSetting;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        OnClickSpan onClickSpan = spanSetting.getOnClickSpan();
        if (onClickSpan != null) {
            onClickSpan.onClick(spanSetting, index);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        int color = spanSetting.getColor();
        if (color != 0) {
            paint.setColor(color);
        }
        paint.setFakeBoldText(spanSetting.isBold());
        paint.setUnderlineText(spanSetting.isUnderLine());
        paint.setStrikeThruText(spanSetting.isStrikeThrough());
    }
}
