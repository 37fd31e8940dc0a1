/*
 * While the field is empty and has a hint, shifts the canvas before the normal draw so the left
 * drawable and hint appear centred together; once text is typed it draws at the usual start.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search box whose start drawable and hint sit centred while it is empty.
 */
public class DrawableCenterEditeText extends AppCompatEditText {
    public DrawableCenterEditeText(Context context) {
        super(context);
    }

    public DrawableCenterEditeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && length() == 0 && getHint() != null) {
            float textWidth = getPaint().measureText(getHint().toString());
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // Math.max keeps the shift at zero when hint and icon are wider than the view; e.g.
            // width 300, body 200, left padding 10 shifts by 40.
            canvas.translate(Math.max(0, (getWidth() - bodyWidth) / 2 - getPaddingLeft()), 0);
        }
        super.onDraw(canvas);
    }
}
