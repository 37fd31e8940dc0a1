/*
 * Draws an optional dot in a configurable colour near the top-right corner of a TextView, inside
 * its right padding. The dot shows only while tipVisibility is 0. init reads the starting state
 * from XML, and setVisibility is repurposed to change only that state and redraw.
 */
package com.frame.widget.redtip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorvilin.base.utils.UIUtils;
import com.frame.widget.R;

/**
 * 右上角带小红点的TextView
 */
public class RedTipTextView extends AppCompatTextView {

    /**
     * Any nonzero state hides the dot, so passing this value hides it.
     */
    public final static int RED_TIP_GONE = 4;
    /**
     * Dot colour; only the three-argument constructor overrides it, from the background_color
     * attribute.
     */
    private int backgroundColor = getResources().getColor(R.color.widget_point_orange);
    private int tipVisibility = -1;
    private Paint paint;
    private int px_ridiu;

    public void init(AttributeSet attributeSet, Context context) {
        paint = new Paint();
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
                    R.styleable.widget_red_tip_text_view);
            // If XML attributes exist but redTipsVisibility is absent, the default 0 shows the
            // dot; views created in code keep -1 and show none.
            tipVisibility = typedArray.getInt(R.styleable.widget_red_tip_text_view_redTipsVisibility,
                    0);
            typedArray.recycle();
        }
        px_ridiu = UIUtils.dip2px(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility == 0) {
            int measuredWidth = getWidth();
            int paddingRight = getPaddingRight();
            //画圆点
            paint.setColor(backgroundColor);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The centre is half the right padding in from the right edge and the same distance
            // down from the top, so width 200 with paddingRight 20 gives (190, 10). With zero
            // padding the centre falls on the corner and only a quarter of the dot shows.
            canvas.drawCircle(measuredWidth - getPaddingRight() / 2, paddingRight / 2, px_ridiu, paint);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // super.setVisibility is never called, so the text itself stays visible; 0 (View.VISIBLE)
        // shows the dot and any other value hides it.
        tipVisibility = visibility;
        invalidate();
    }

    public RedTipTextView(Context context) {
        super(context);
        init(null, context);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public RedTipTextView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.widget_point_text_view, 0, 0);
        if (ta != null) {
            backgroundColor = ta.getColor(R.styleable.widget_point_text_view_background_color, backgroundColor);
            ta.recycle();
        }
        init(attrs, context);
    }

}
