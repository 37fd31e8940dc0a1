/*
 * A single-line text view that always reports itself as focused and selected. This keeps the
 * marquee ellipsize effect scrolling even when another view holds real focus.
 */
package com.solnovio.plank.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯TextView
 */
public class MarqueeText extends AppCompatTextView{
    /**
     * The constructors only pass through to the parent; the marquee behaviour comes entirely from
     * the two overrides below.
     */
    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 天生就是焦点，为了横向滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * 天生就是选择状态，为了横向滚动
     */
    @Override
    public boolean isSelected() {
        return true;
    }
}
