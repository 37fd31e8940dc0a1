/*
 * An image view that can paint a round grey badge with a short text over its top-left corner. The
 * badge appears only after setRedVisibility is called with View.VISIBLE. setNum changes the text,
 * and both setters redraw the view.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvilin.base.utils.UIUtils;

public class LiveGoodsRedTipImagView extends AppCompatImageView {

    private Paint paint;
    private Paint paint2, textPaint;
    /**
     * Starts at -1, which matches no View visibility constant, so the badge is hidden until it is
     * set.
     */
    private int tipVisibility = -1;
    private String num = "";
    private Context mContext;
    private int px_ridiu;

    public LiveGoodsRedTipImagView(Context context) {
        super(context);
        init(context, null);
    }

    public LiveGoodsRedTipImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveGoodsRedTipImagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        mContext = context;
        // The badge radius in raw pixels, not dp, so the badge keeps the same pixel size on every
        // screen density.
        px_ridiu = 38;
        paint = new Paint();
        paint.setColor(Color.parseColor("#666666"));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint2 = new Paint();
        // The same grey at 0x40 alpha, used for a faint halo.
        paint2.setColor(Color.parseColor("#40666666"));
        paint2.setAntiAlias(true);
        paint2.setDither(true);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(UIUtils.dip2px(12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility == View.VISIBLE) {
            // The solid circle fills the square from 0 to 76 px. The translucent circle, drawn
            // after it with a radius 2 px larger, adds a 2 px halo and lightly tints the solid
            // part.
            canvas.drawCircle(px_ridiu, px_ridiu, px_ridiu, paint);
            canvas.drawCircle(px_ridiu, px_ridiu, px_ridiu + 2, paint2);
            // The text is centered on x 38 by subtracting half its measured width. Its baseline is
            // 11 px below the center, to roughly center 12dp text vertically.
            canvas.drawText(num, px_ridiu - textPaint.measureText(num) / 2, px_ridiu + 11, textPaint);
        }
    }

    public void setNum(String num) {
        this.num = num;
        invalidate();
    }

    public void setRedVisibility(int visibility) {
        tipVisibility = visibility;
        invalidate();
    }
}
