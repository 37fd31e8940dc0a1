/*
 * Overlay for framing an ID card: it centers an ImageView the size of the card box and covers the
 * area around that box with a translucent dark color. The box is the screen width minus 50dp wide,
 * and its height follows from the 1.58 width-to-height ratio. The getters expose this geometry,
 * with a 25dp left edge, so that callers can crop a captured image to the same area.
 */
package com.solnovio.usercenter.certification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dorvilin.base.utils.UIUtils;

/**
 * Description : 裁剪区域框
 */
public class CameraGuideView extends RelativeLayout {

    public CameraGuideView(Context context) {
        super(context);
        init();
    }

    public CameraGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int guideColor = Color.parseColor("#7f000000");
    private RectF mRect = new RectF();
    private int cardWidth;//身份证的宽
    private int cardHeight;//身份证的高
    /**
     * Card width divided by card height.
     */
    private double ratio = 1.58d;
    private ZheZhaoView mZheZhaoView;
    private ImageView mImageView;

    private void init() {
        // For example, on a 1080 px wide screen where 50dp is 150 px, the card is 930 px wide and
        // (int)(930 / 1.58) = 588 px high.
        cardWidth = UIUtils.screenWidth() - UIUtils.dip2px(50.0);
        cardHeight = (int)(cardWidth / ratio);
        mPaint.setColor(guideColor);

        removeAllViews();

        LayoutParams layoutParams = new LayoutParams(cardWidth, cardHeight);
        mImageView = new ImageView(getContext());
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(mImageView, layoutParams);

        LayoutParams mZheZhaoViewParams = new LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        // Added after the image, so the darkened areas draw on top of it.
        mZheZhaoView = new ZheZhaoView(getContext());
        addView(mZheZhaoView, mZheZhaoViewParams);

    }

    public void setGuideImg(int imgRes){
        mImageView.setImageResource(imgRes);
        invalidate();
    }


    /**
     * 身份证的宽度
     */
    public int getCardWidth() {
        return cardWidth;
    }

    /**
     * 身份证的高度
     */
    public int getCardHeight() {
        return cardHeight;
    }

    /**
     * 身份证的左边距
     */
    public int getCardLeft(){
        // Half of the 50dp taken off the screen width, which matches the card's real left edge
        // only while this view spans the full screen width.
        return UIUtils.dip2px(25.0);
    }

    public double getCardRatio() {
        return ratio;
    }

    private class ZheZhaoView extends View {

        private int mWidth;
        private int mHeight;

        public ZheZhaoView(Context context) {
            super(context);
        }

        public ZheZhaoView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public ZheZhaoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The rect's right edge is the horizontal margin on each side and its bottom edge is
            // the vertical margin; in a 1080x1920 view with a 930x588 card these are 75 and 666.
            mRect.set(0, 0, (getWidth() - cardWidth) / 2, (getHeight() - cardHeight) / 2);
            mWidth = CameraGuideView.this.getWidth();
            mHeight = CameraGuideView.this.getHeight();

            // Top and bottom bands span the full width, and the left and right bands fill the
            // space between them, which leaves the card box uncovered.
            canvas.drawRect(0, 0, mWidth, mRect.bottom, mPaint);
            canvas.drawRect(0, mHeight - mRect.bottom, mWidth, mHeight, mPaint);
            canvas.drawRect(0, mRect.bottom, mRect.right, mHeight - mRect.bottom, mPaint);
            canvas.drawRect(mWidth - mRect.right, mRect.bottom, mWidth, mHeight - mRect.bottom, mPaint);
        }
    }


}
