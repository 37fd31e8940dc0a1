package com.solnovio.service.oldView.dropviewrefesh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress that fills as the list is pulled: the first progress (0-100) as a dark sector
 * and the second progress behind it as a light one, both starting at the starting degree.
 */
public class FillProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int progress;
    private int secondProgress;
    private int startingDegree;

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

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mOval.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, startingDegree, secondProgress * 3.6f, true, mPaint);
        mPaint.setColor(Color.GRAY);
        canvas.drawArc(mOval, startingDegree, progress * 3.6f, true, mPaint);
    }
}
