/*
 * An image view that paints optional overlays over its image: a GIF badge at bottom right, a
 * colored strip with a centered caption along the bottom, and a centered play button. Three
 * setters toggle these flags, keep the play overlay exclusive of the other two, and invalidate so
 * onDraw repaints. Touches set a pressed flag and redraw before the base view handles them.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.service.R;

public class OntouchDiscolorImageView extends AppCompatImageView {
    private boolean pressed = false;

    private Bitmap bitmap;
    private boolean isNeedGifIcon = false;
    private boolean isNeedLongIcon = false;

    private Rect targetRect;
    private Paint mPaint = new Paint();

    /**
     * Holds a color resource id, not a color value; onDraw resolves it through the resources.
     */
    private int bg_color = R.color.app_theme_color;
    private int text_color = Color.WHITE;
    private int textSize = UIUtils.dip2px(11);
    private int liveTextSize = UIUtils.dip2px(14);
    private int bg_height = UIUtils.dip2px(25);

    private int paddingRight = UIUtils.dip2px(2);
    private int paddingBottom = UIUtils.dip2px(1);

    /**
     * Caption drawn centered inside the bottom strip.
     */
    private String text = "长图，点击查看";

    public boolean isHavaGifIcon() {
        return isNeedGifIcon;
    }

    public boolean isNeedLongIcon() {
        return isNeedLongIcon;
    }

    public OntouchDiscolorImageView(Context context) {
        super(context);
    }

    public OntouchDiscolorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OntouchDiscolorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isNeedGifIcon) {
            // Decoded on first need and kept for later draws.
            if (bitmap == null)
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.index_gif_icon);
            // Clears text settings left from an earlier pass so the bitmap draws with a default
            // paint.
            mPaint.reset();
            canvas.drawBitmap(bitmap, getMeasuredWidth() - bitmap.getWidth() - paddingRight,
                    getMeasuredHeight() - bitmap.getHeight() - paddingBottom, mPaint);
        }
        if (isNeedLongIcon) {
            // The strip spans the full width and the bottom bg_height pixels; for example, 25dp at
            // density 2 on a 400px-tall view gives top 350 and bottom 400.
            targetRect = new Rect(0, (getMeasuredHeight() - bg_height), getMeasuredWidth(), getMeasuredHeight());
            mPaint.reset();
            mPaint.setColor(getResources().getColor(bg_color));
            canvas.drawRect(targetRect, mPaint);

            mPaint.setColor(text_color);
            mPaint.setStrokeWidth(3);
            mPaint.setTextSize(textSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            // Centers the text vertically: with top 350, bottom 400, font top -30 and bottom 8,
            // the baseline is (750 - 8 + 30) / 2 = 386, which puts the glyph box 356..394 around
            // the middle, 375.
            int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(text, targetRect.centerX(), baseline, mPaint);
        }
        if (isNeedLiveIcon) {
            if (mLiveBitmap == null)
                mLiveBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.play_btn);
            // Subtracting half the bitmap size places its center at the view's center.
            canvas.drawBitmap(mLiveBitmap, getMeasuredWidth() / 2 - mLiveBitmap.getWidth() / 2,
                    getMeasuredHeight() / 2 - mLiveBitmap.getHeight() / 2, mPaint);
        }
    }

    private boolean isNeedLiveIcon;
    private Bitmap mLiveBitmap;
    private int liveTitleLeft = UIUtils.dip2px(10);
    private int liveTitleTop = UIUtils.dip2px(10);
    private int liveTitleWidth = UIUtils.dip2px(50);
    private int liveTitleHeight = UIUtils.dip2px(22);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                break;
        }
        // Returns the base class result, so click handling stays that of a normal image view.
        return super.onTouchEvent(event);
    }

    public void setNeedGifIcon(boolean isNeedGifIcon) {
        this.isNeedGifIcon = isNeedGifIcon;
        // Turning the GIF badge on clears the play overlay but leaves the strip alone, so both can
        // show together.
        if (isNeedGifIcon)
            isNeedLiveIcon = false;
        invalidate();
    }

    public void setNeedLiveIcon(boolean isNeedLiveIcon) {
        this.isNeedLiveIcon = isNeedLiveIcon;
        // The play overlay excludes both others; turning it off restores neither.
        if (isNeedLiveIcon) {
            isNeedGifIcon = false;
            isNeedLongIcon = false;
        }
        invalidate();
    }


    public void setNeedLongIcon(boolean needLongIcon) {
        isNeedLongIcon = needLongIcon;
        if (needLongIcon)
            isNeedLiveIcon = false;
        invalidate();
    }
}
