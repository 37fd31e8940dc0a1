/*
 * Overlays an ImageView with either a drawn red dot or a numeric badge. init reads text size,
 * colours and corner position from XML attributes or falls back to defaults. onDraw paints the dot
 * only while tipVisibility is 0. setNum turns the dot off and lazily builds a BadgeView attached
 * to this view to show the count. setRedVisibility sets the dot state and passes the same int to
 * the badge as a View visibility.
 */
package com.frame.widget.redtip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.dorvilin.base.utils.UIUtils;
import com.frame.widget.R;

/**
 * 小红点，与BadgeView区别可实现数字加小红点粘连结合的效果
 */
public class RedTipImagView extends AppCompatImageView {

    public final static int RED_TIP_INVISIBLE = 0;
    public final static int RED_TIP_VISIBLE = 1;
    public final static int RED_TIP_GONE = 2;
    public final static int RED_TIP_RIDIU = 4;

    /**
     * Stays -1 unless init reads redTipsVisibility; only 0 makes onDraw paint the red dot, so the
     * dot is off by default.
     */
    private int tipVisibility = -1;
    private Paint paint;
    /**
     * Dot radius in pixels, fixed at 4dp by init.
     */
    private int px_ridiu;
    private Context mContext;

    private BadgeView badgeView;
    private float textSize;
    /**
     * Badge corner: RIGHT_TOP (1, the default) or LEFT_TOP (0); any other value leaves the
     * BadgeView's own position.
     */
    private int orientation;
    private int textColor;
    private int bgColor;

    /**
     * Every constructor calls this after super, and onDraw needs it first because paint is null
     * until here. Missing attributes fall back to 10sp white text on the widget orange colour.
     */
    public void init(Context context, AttributeSet attributeSet) {
        mContext = context;
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
                    R.styleable.widget_red_tip_text_view);
            tipVisibility = typedArray.getInt(R.styleable.widget_red_tip_text_view_redTipsVisibility,
                    -1);
            orientation = typedArray.getInt(R.styleable.widget_red_tip_text_view_orientation, RIGHT_TOP);
            textSize = typedArray.getDimensionPixelSize(R.styleable.widget_red_tip_text_view_textSize,
                    UIUtils.sp2px(10));
            textColor = typedArray.getColor(R.styleable.widget_red_tip_text_view_textColour, Color.WHITE);
            bgColor = typedArray.getColor(R.styleable.widget_red_tip_text_view_backgroudColor, ContextCompat.getColor(context,
                    R.color.widget_point_orange));
            typedArray.recycle();
        } else {
            orientation = RIGHT_TOP;
            textSize = UIUtils.sp2px(10);
            textColor = Color.WHITE;
            bgColor = ContextCompat.getColor(context, R.color.widget_point_orange);
        }
        px_ridiu = UIUtils.dip2px(4.0d);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility == 0) {
            int measuredWidth = getWidth();
            int measuredHeight = getHeight();
            //画圆点
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The centre sits a quarter of the width in from the right and a quarter of the height
            // down, so a 100x80 view gives (75, 20) with a 4dp radius.
            canvas.drawCircle(measuredWidth - (measuredWidth / 4), measuredHeight / 4, px_ridiu, paint);
        } else {
            // Any other state paints the same circle fully transparent, which leaves the image
            // unchanged.
            int measuredWidth = getWidth();
            int measuredHeight = getHeight();
            //画透明圆点
            paint.setColor(Color.TRANSPARENT);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(measuredWidth - (measuredWidth / 4), measuredHeight / 4, px_ridiu, paint);
        }
    }

    /**
     * 显示数字角标，数字不大于0时隐藏角标
     *
     * @param num 角标数字
     */
    public void setNum(int num) {
        // 8 is not 0, so the red dot is switched off whenever a number is set, even when num is 0
        // or negative.
        this.tipVisibility = 8;
        invalidate();
        if (num > 0) {
            // The badge is built once and then reused, so its colours, position and padding come
            // from the first positive call.
            if (badgeView == null) {
                this.badgeView = new BadgeView(mContext, this);
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                badgeView.setTextColor(textColor);
                badgeView.setBadgeBackgroundColor(bgColor);
                switch (orientation) {
                    case RIGHT_TOP:
                        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                        break;
                    case LEFT_TOP:
                        badgeView.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
                        break;
                    default:
                        break;
                }
                // The narrow padding is applied only if the first count shown is a single digit;
                // later counts keep the padding the first call chose.
                if (num < 10) {
                    badgeView.setPadding(UIUtils.dip2px(5.0d),
                            UIUtils.dip2px(1.0d), UIUtils.dip2px(5.0d), UIUtils.dip2px(1.0d));
                }
            }
            String text = String.valueOf(num);
            // Counts above 99 collapse to fixed text, so 150 shows as 99+.
            if (num > 99) {
                text = "99+";
            }
            badgeView.setText(text);
            badgeView.show();
        } else {
            // If no positive count was ever set there is no badge, and so nothing to hide.
            if (badgeView != null) {
                badgeView.hide();
            }
        }
    }

    /**
     * 设置红点的显示
     */
    public void setRedVisibility(int visibility) {
        // One int drives both the dot and the badge: 0 draws the dot and, as View.VISIBLE, also
        // shows the badge, while View.GONE (8) hides both.
        tipVisibility = visibility;
        if (badgeView != null) {
            badgeView.setVisibility(visibility);
        }
        invalidate();
    }

    private static final int RIGHT_TOP = 1;
    private static final int LEFT_TOP = 0;

    /**
     * Each constructor calls the matching super constructor and then init.
     */
    public RedTipImagView(Context context) {
        super(context);
        init(context, null);
    }

    public RedTipImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RedTipImagView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

}
