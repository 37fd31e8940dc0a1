package com.dorvilin.ui.span;

import androidx.annotation.DrawableRes;

/**
 * One piece of text for SpanTextUtils and how to draw it. Setters chain. A font size of 0 and a
 * color of 0 mean the TextView's own; a picture id above 0 makes the piece an image.
 */
public class SpanSetting {
    private CharSequence charSequence;
    /**
     * In sp.
     */
    private float fontSize;
    private int color;
    private boolean bold;
    private boolean underLine;
    private boolean strikeThrough;
    @DrawableRes
    private int pic;
    /**
     * Scale applied to the picture's own size.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private OnClickSpan onClickSpan;

    public CharSequence getCharSequence() {
        return charSequence;
    }

    public SpanSetting setCharSequence(CharSequence charSequence) {
        this.charSequence = charSequence;
        return this;
    }

    public float getFontSize() {
        return fontSize;
    }

    public SpanSetting setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public int getColor() {
        return color;
    }

    public SpanSetting setColor(int color) {
        this.color = color;
        return this;
    }

    public boolean isBold() {
        return bold;
    }

    public SpanSetting setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public SpanSetting setUnderLine(boolean underLine) {
        this.underLine = underLine;
        return this;
    }

    public boolean isStrikeThrough() {
        return strikeThrough;
    }

    public SpanSetting setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
        return this;
    }

    public int getPic() {
        return pic;
    }

    public SpanSetting setPic(@DrawableRes int pic) {
        this.pic = pic;
        return this;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public OnClickSpan getOnClickSpan() {
        return onClickSpan;
    }

    public SpanSetting setOnClickSpan(OnClickSpan onClickSpan) {
        this.onClickSpan = onClickSpan;
        return this;
    }
}
