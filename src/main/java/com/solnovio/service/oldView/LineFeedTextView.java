/*
 * A text view that also draws a separately set string with its own paint, on top of the normal
 * text. setLineText stores the string and asks for a redraw. A null string draws nothing extra.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LineFeedTextView extends AppCompatTextView {
    public String text;

    public LineFeedTextView(Context context) {
        this(context, null);
    }

    public LineFeedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LineFeedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            // The string is drawn with its baseline at y 0 and its start at x 0 in the view's
            // coordinates, using the view's own text paint.
            canvas.drawText(text, 0, 0, getPaint());
        }
    }

    public void setLineText(String text) {
        this.text = text;
        invalidate();
    }
}
