/*
 * Draws a download bar across the bottom quarter of the view: a grey track, an orange fill up to
 * progress percent, and centred text above it. Callers reset the view, feed it progress, then end
 * it with success or failure. Each of these changes the fields and redraws at once. Failure keeps
 * the progress it had, while success forces the bar full.
 */
package com.solnovio.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress bar of the update dialog: a track filled to the progress (0 to 100) with the
 * percentage, or the word for success or failure once the download ends.
 */
public class ElasticDownloadView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    /**
     * Null while a download runs; once it is set, its text replaces the percentage.
     */
    private String state;

    public ElasticDownloadView(Context context) {
        this(context, null);
    }

    public ElasticDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        barPaint.setColor(Color.parseColor("#FE9623"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public float getProgress() {
        return progress;
    }

    public String getState() {
        return state;
    }

    public void startIntro() {
        progress = 0;
        state = null;
        invalidate();
    }

    public void setProgress(float value) {
        // Clamped so the fill never leaves the track: 120 becomes 100, and -5 becomes 0.
        progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void success() {
        progress = 100;
        state = "下载完成";
        invalidate();
    }

    public void fail() {
        state = "下载失败";
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 dp of height, which the parent's height spec may still override; the width
        // takes whatever the parent offers.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a view 48 px tall, the bar is 12 px high, its top is at 36, and the text baseline is
        // at 30.
        float barHeight = getHeight() / 4f;
        float top = getHeight() - barHeight;
        canvas.drawRect(0, top, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(0, top, getWidth() * progress / 100f, getHeight(), barPaint);
        // The cast truncates, so a progress of 42.9 shows as 42%.
        String text = state != null ? state : ((int) progress) + "%";
        canvas.drawText(text, getWidth() / 2f, top - barHeight / 2f, textPaint);
    }
}
