/*
 * Draws a small badge over an image view's own picture: a dot, a dot with text, a pill sized to
 * its text, or a rectangle or oval, placed toward the top right. init reads the shape, text size
 * and colors from XML and builds two paints once. onDraw paints the image first, then switches on
 * shape_type to draw the badge with the shared mPaint and textPaint. setShapeType, hide and
 * setTextSize change that state later; the first two call invalidate so the next onDraw shows it.
 */
package com.solnovio.service.oldView.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.service.R;

public class BadgeViewPro extends AppCompatImageView {
    /**
     * Values matched against shape_type in onDraw; -1, the XML default, is not among them and
     * makes onDraw return before the switch.
     */
    public final static int SHAPE_CIRCLE = 0;
    public final static int SHAPE_OVAL = 1;
    public final static int SHAPE_RECTANGLE = 2;
    public final static int SHAPE_ROUND_RECTANGLE = 3;
    public final static int SHAPE_NONE = 4;

    private boolean isShowText;//圆形 是否显示文字
    private String shapeText;//绘制的文字
    private int shape_type;//绘制的形状
    private int shapeTextSize;//绘制文字的大小
    /**
     * Despite the name, this is the badge fill color, defaulting to red, while textColor colors
     * the text.
     */
    private int shapeTextColor;//绘制的颜色
    private int textColor;//文字的颜色
    /**
     * Fixed at 5dp in init and not read from XML.
     */
    private int shapeCirleRadius;//圆点的大小
    private Context mContext;
    private Paint mPaint;
    private TextPaint textPaint;
    //矩形
    private RectF rectF;



    public void hide(){
        // SHAPE_NONE reaches an empty case, so only the image is drawn; setShapeType brings the
        // badge back with the old text kept.
        shape_type = SHAPE_NONE;
        invalidate();
    }

    public BadgeViewPro(Context context) {
        this(context, null);
    }

    public BadgeViewPro(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeViewPro(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Used both as the white outline thickness and as an inset so the outline stays inside the
     * view.
     */
    private float strokeWidth = 5f;
    private void init(Context context, AttributeSet attrs) {
        mContext = context;



        // With the one-argument constructor attrs is null, so every getter below returns its
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.service_BadgeViewPro);
        //绘制的图形
        shape_type = ta.getInteger(R.styleable.service_BadgeViewPro_service_shape, -1);
        //绘制的文本大小
        shapeTextSize = ta.getDimensionPixelSize(R.styleable.service_BadgeViewPro_service_strSize, UIUtils.sp2px(7));
        //背景的颜色
        shapeTextColor = ta.getColor(R.styleable.service_BadgeViewPro_service_bgColor, Color.parseColor("#f43531"));
        //文字的颜色
        textColor = ta.getColor(R.styleable.service_BadgeViewPro_service_textColor, Color.WHITE);
        //默认圆的大小
        shapeCirleRadius = UIUtils.dip2px(5);
        isShowText = ta.getBoolean(R.styleable.service_BadgeViewPro_service_is_show_text, false);


        // The array is released here, so any new attribute must be read above this line.
        ta.recycle();
        mPaint = new Paint();
        mPaint.setColor(shapeTextColor);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(shapeTextSize);//设置默认的
        // With CENTER alignment the x given to drawText is the text's midpoint, which is why the
        // branches pass the rectangle's centerX.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setDither(true);
        rectF = new RectF();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Called first so the badge is painted on top of the image.
        super.onDraw(canvas);
        //不显示
        if (shape_type == -1) {
            return;
        }
        //获取文本的高度
        float textHeight;
        //自己去度量的宽高
        int measureW = getMeasuredWidth();
        int measureH = getMeasuredHeight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this is the full line height, e.g. descent 2 and ascent -8 give
        // 10.
        textHeight = fm.descent - fm.ascent;

        switch (shape_type) {
            case SHAPE_CIRCLE:
                //圆点，可带文字
                if (isShowText) {
                    // Integer division marks the top-right quarter: measureW 40 gives the box
                    // (30,0,40,10), center (35,5) and radius 40/8 = 5.
                    rectF.set(3 * (measureW / 4), 0, measureW, measureW / 4);
                    //获取圆心
                    float textWidthCenterX = rectF.centerX();
                    float textWidthCenterY = rectF.centerY();
                    float y;
                    int x = (int) textWidthCenterX;
                    if (TextUtils.isEmpty(shapeText)) {
                        y = textWidthCenterY + (textPaint.descent() - textPaint.ascent()) / 4;
                    } else {
                        // Centers the text on the baseline: center 5, ascent -8, descent 2 gives 5
                        // - (-6)/2 = 8; with empty text the line above is used instead.
                        y = textWidthCenterY - (textPaint.descent() + textPaint.ascent()) / 2;
                    }
                    y = (int) y;
                    //绘制背景
                    mPaint.setColor(shapeTextColor);
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(textWidthCenterX, textWidthCenterY, measureW / 8, mPaint);
                    //绘制文字
                    canvas.drawText(shapeText == null ? "" : shapeText, x, (int) y, textPaint);
                    // Returns so the ring-and-dot drawing below is skipped.
                    return;
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setColor(Color.WHITE);
                // The center is inset from the right and top padding by radius plus stroke width,
                // so the white ring drawn first is not clipped; the filled circle of the same
                // radius then covers its inner half.
                float centerx = measureW - getPaddingRight() - shapeCirleRadius - strokeWidth;
                float centerY = getPaddingTop() + shapeCirleRadius + strokeWidth;
                canvas.drawCircle(centerx, centerY, shapeCirleRadius, mPaint);
                // 绘制实心圆
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(shapeTextColor);
                canvas.drawCircle(centerx, centerY, shapeCirleRadius, mPaint);
                break;
            case SHAPE_ROUND_RECTANGLE:
                //绘制圆角矩形 该矩形是自适应宽的 高度就是固定的。
                if (TextUtils.isEmpty(shapeText)) {
                    // Stored back into the field, so a null text becomes "" for later draws too.
                    shapeText = "";
                }
                float textWidth = textPaint.measureText(shapeText);
                // The pill grows with the text: text width plus 8dp padding plus the stroke,
                // measured leftward from the right edge.
                float round_rect_width = textWidth + UIUtils.dip2px(8) + strokeWidth;
                float round_rect_height = textHeight + UIUtils.dip2px(2) + strokeWidth;
                //绘制矩形属性
                float round_rect_radius = UIUtils.dip2px(6);
                // The right edge is inset by half the stroke so the outer half of the outline
                // stays on screen.
                rectF.set(measureW - round_rect_width, getPaddingTop(), measureW - strokeWidth / 2, getPaddingTop() + round_rect_height);


                float textWidthCenterX = rectF.centerX();
                float textWidthCenterY = rectF.centerY();
                float y;
                int x = (int) textWidthCenterX;
                // For the text "new", the baseline is set a quarter line height below the center
                // rather than centered by font metrics.
                if (!TextUtils.isEmpty(shapeText) && "new".equals(shapeText)) {
                    //特殊处理对new的进行的定义
                    y = textWidthCenterY + (textPaint.descent() - textPaint.ascent()) / 4;
                } else {
                    y = textWidthCenterY - (textPaint.descent() + textPaint.ascent()) / 2;
                }
                y = (int) y;
                //绘制白色描边
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setColor(Color.WHITE);
                canvas.drawRoundRect(rectF, round_rect_radius, round_rect_radius, mPaint);
                //绘制背景
                mPaint.setColor(shapeTextColor);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, round_rect_radius, round_rect_radius, mPaint);
                //绘制文字
                canvas.drawText(shapeText, x, (int) y, textPaint);
                break;
            case SHAPE_RECTANGLE:
                //绘制矩形
                rectF.set((measureW - getPaddingLeft() - getPaddingRight()) / 4 * 3 + getPaddingLeft(), getPaddingTop(), measureW, getPaddingTop() + 30);
                // mPaint is not reset here, so it keeps the color, style and stroke set by init or
                // by the last branch run.
                canvas.drawRect(rectF, mPaint);
                // The text baseline centers a line vertically in the whole view at the view's
                // horizontal middle, not inside the box.
                y = (float) (measureH / 2.0 + ((textHeight / 2) - fm.descent));
                canvas.drawText(shapeText == null ? "" : shapeText, (float) (measureW / 2.0), y, textPaint);
                break;
            case SHAPE_OVAL:
                //绘制椭圆
                rectF.set((measureW - getPaddingLeft() - getPaddingRight()) / 4 * 3 + getPaddingLeft(), getPaddingTop(), measureW, getPaddingTop() + 30);
                canvas.drawOval(rectF, mPaint);
                y = (float) (measureH / 2.0 + ((textHeight / 2) - fm.descent));
                canvas.drawText(shapeText == null ? "" : shapeText, (float) (measureW / 2.0), y, textPaint);
                break;
            case SHAPE_NONE:
                break;

        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * 修改绘制的形状和文字
     *
     * @param type 形状
     * @param text 文字
     */

    public void setShapeType(int type, String text) {
        // A null text is allowed: the circle branch draws "" and the pill branch replaces it with
        // "".
        this.shape_type = type;
        this.shapeText = text;
        invalidate();
    }

    public void setShapeType(int type) {
        // Keeps the previous text, so switching shapes reuses it.
        this.shape_type = type;
        invalidate();
    }

    public void setTextSize(float textSize) {
        // The argument is in sp and converted to pixels; there is no invalidate, so the new size
        // shows on the next redraw.
        if (textPaint != null)
            this.textPaint.setTextSize(UIUtils.sp2px(textSize));
    }
}
