package com.solnovio.service.oldView.dropviewrefesh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The drop drawn above the list while it is pulled: a circle as wide as the view that stretches
 * downwards as the pull goes on.
 */
public class WaterDropView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRatio;

    public WaterDropView(Context context) {
        this(context, null);
    }

    public WaterDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
    }

    /**
     * How far the drop is stretched, 0 (round) to 1 (about to snap): the top circle shrinks and
     * the bottom one moves down.
     */
    public void updateComleteState(float ratio) {
        mRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getWidth() / 2f;
        float topR = r * (1 - 0.3f * mRatio);
        float bottomR = r * (1 - 0.6f * mRatio);
        float bottomY = r + (getHeight() - 2 * r) * mRatio;
        canvas.drawCircle(r, r, topR, mPaint);
        canvas.drawCircle(r, bottomY, bottomR, mPaint);
        canvas.drawRect(r - bottomR, r, r + bottomR, bottomY, mPaint);
    }
}
