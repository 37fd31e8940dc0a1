package com.solnovio.service.oldView.dropviewrefesh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills from the bottom up as the list is pulled: the first progress (0-100) in a dark shade and
 * the second progress behind it in a light one.
 */
public class FillProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int secondProgress;

    public FillProgress(Context context) {
        this(context, null);
    }

    public FillProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = Math.max(0, Math.min(100, secondProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0, h - h * secondProgress / 100f, getWidth(), h, mPaint);
        mPaint.setColor(Color.GRAY);
        canvas.drawRect(0, h - h * progress / 100f, getWidth(), h, mPaint);
    }
}
