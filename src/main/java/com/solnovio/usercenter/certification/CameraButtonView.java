/*
 * Round capture button that draws a filled circle in the theme color and, when the view is large
 * enough, a white ring inside it. On touch down the ring thickens from 6 to 18 px, and on touch up
 * or cancel it thins back, through ObjectAnimators that drive the "circleWidth" property.
 * performClick drops any click that comes within one second of the last accepted click.
 */
package com.solnovio.usercenter.certification;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.usercenter.R;

public class CameraButtonView extends View {

    public CameraButtonView(Context context) {
        super(context);
    }
    public CameraButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public CameraButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int width;
    private float cx,cy;
    private int bgColor = UIUtils.getColor(R.color.app_theme_color);
    private int circleColor = Color.WHITE;
    private int circleWidth = 6;
    private int circleEdge = 18;
    private static final int CIRCLE_MIN_WIDTH = 6;
    private static final int CIRCLE_MAX_WIDTH = 18;

    /**
     * 动画释放时间
     */
    private static final long DOWN_ANIMATOR_DURATION = 300L;
    private static final long UP_ANIMATOR_DURATION = 300L;

    /**
     * ObjectAnimator finds setCircleWidth and getCircleWidth by reflection from the name
     * "circleWidth", so renaming those methods stops the animation.
     */
    private ObjectAnimator downAnimator = ObjectAnimator.ofInt(this, "circleWidth", CIRCLE_MIN_WIDTH, CIRCLE_MAX_WIDTH);
    private ObjectAnimator upAnimator = ObjectAnimator.ofInt(this, "circleWidth", CIRCLE_MAX_WIDTH, CIRCLE_MIN_WIDTH);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        downAnimator.setDuration(DOWN_ANIMATOR_DURATION);
        // The overshoot interpolator produces values above 18 near the end; setCircleWidth ignores
        // them, so the ring holds its last in-range width until the value comes back within range.
        downAnimator.setInterpolator(new OvershootInterpolator());
        upAnimator.setDuration(UP_ANIMATOR_DURATION);
        upAnimator.setInterpolator(new LinearOutSlowInInterpolator());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        downAnimator.cancel();
        upAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shorter side sets the size, and the center is taken from that side, so in a
        // non-square view the circle sits in the top-left square.
        width = getWidth() > getHeight() ? getHeight() : getWidth();
        cx = width * 1.0f / 2.0f;
        cy = width * 1.0f / 2.0f;

        // The ring is drawn only when width is over (18 + 18) * 2 = 72 px; smaller views show the
        // plain filled circle.
        if(width > (circleEdge + CIRCLE_MAX_WIDTH) * 2){

            drawBackgroundCircle(canvas, cx, cy, width / 2);

            // For width 200 the white disc has radius 100 - 18 = 82, and the inner fill has radius
            // 82 - 6 = 76 at rest or 64 when pressed, which leaves a ring 6 or 18 px thick.
            drawCameraCircle(canvas, cx, cy, width * 1.0f / 2.0f - circleEdge - circleWidth);

        }else{

            drawBackgroundCircle(canvas, cx, cy, width / 2);

        }
    }

    private long firstClickTime;

    @Override
    public boolean performClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean check = false;
        // firstClickTime starts at 0, so the first click always passes; any click less than 1000
        // ms after an accepted one returns false without firing the listener.
        if(currentTimeMillis - firstClickTime >= DOUBLE_TRIGGER_TIME){
            firstClickTime = currentTimeMillis;
            check = super.performClick();
        }
        return check;
    }

    private static final long DOUBLE_TRIGGER_TIME = 1000;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            upAnimator.cancel();
            downAnimator.start();
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            downAnimator.cancel();
            upAnimator.start();
        }
        // Calling super keeps the normal press and click handling, which reaches performClick.
        return super.onTouchEvent(event);
    }

    private void drawBackgroundCircle(Canvas canvas, float x, float y, float radius){
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * The white disc is drawn first, and the smaller disc in the background color is painted over
     * it, which leaves only the ring visible.
     */
    private void drawCameraCircle(Canvas canvas, float x, float y, float radius){
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(x, y, width * 1.0f / 2.0f - circleEdge,  paint);
        paint.setColor(bgColor);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * 内里圆的宽，用来设置动画
     */
    public void setCircleWidth(int circleWidth) {
        // Values outside 6 to 18 are ignored and cause no redraw.
        if(circleWidth >= CIRCLE_MIN_WIDTH && circleWidth <= CIRCLE_MAX_WIDTH){
            this.circleWidth = circleWidth;
            invalidate();
        }
    }

    public int getCircleWidth() {
        return circleWidth;
    }
}
