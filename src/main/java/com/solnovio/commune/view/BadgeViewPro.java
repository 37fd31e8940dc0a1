/*
 * Draws a small badge shape near the top-right corner of the image this view shows, with optional
 * text. init reads the shape type, text size, badge color and text color from XML attributes and
 * builds two paints that onDraw reuses. The setters change the type or text and call invalidate,
 * and onDraw then picks the branch for the current type. A type of -1 (the default when the
 * attribute is absent) and SHAPE_NONE draw only the image. mPaint is shared across branches, and
 * its style and color change while drawing, so branches that set neither use whatever init or the
 * previous draw left.
 */
package com.solnovio.commune.view;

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
import com.solnovio.commune.R;

public class BadgeViewPro extends AppCompatImageView {
    public static final int SHAPE_CIRCLE = 0;        //圆形
    public static final int SHAPE_OVAL = 1;        //椭圆
    public static final int SHAPE_RECTANGLE = 2;        //矩形
    public static final int SHAPE_ROUND_RECTANGLE = 3;  //圆角矩形
    public static final int SHAPE_NONE = 4;     //隐藏

    private Context mContext;

    /**
     * -1 when unset, otherwise one of the SHAPE_ constants; any other value falls to default and
     * draws nothing extra.
     */
    private int shape_type;        //绘制的控件类型
    /**
     * Fill color of the badge; the white outline drawn in the dot and rounded-rectangle cases is
     * separate.
     */
    private int shapeTextColor;    //绘制图形的颜色
    private int textColor;
    private int shapeTextSize;        //文字大小
    /**
     * Radius in pixels of the text-less dot, fixed at 5dp in init.
     */
    private int shapeCirleRadius;
    private String shapeText;
    /**
     * Width in pixels of the white outline; it also insets the dot and the rounded rectangle from
     * the view edges.
     */
    private float strokeWidth = 5;

    private Paint mPaint;            //画笔
    private TextPaint textPaint;    //画文本的Text

    private RectF rectF;
    /**
     * Used only by SHAPE_CIRCLE, to choose between the quarter-width circle with text and the
     * small outlined dot.
     */
    private boolean isShowText;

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

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.commune_BadgeViewPro);

        /**获得传入的自定义属性的参数**/
        //获得类型
        shape_type = ta.getInteger(R.styleable.commune_BadgeViewPro_commune_shape, -1);
        //获取文字大小，默认7sp
        shapeTextSize = ta.getDimensionPixelSize(R.styleable.commune_BadgeViewPro_commune_strSize, UIUtils.sp2px(7));
        //获取绘制的颜色
        shapeTextColor = ta.getColor(R.styleable.commune_BadgeViewPro_commune_bgColor, Color.parseColor("#f43531"));
        //文字颜色
        textColor = ta.getColor(R.styleable.commune_BadgeViewPro_commune_textColor, Color.WHITE);

        shapeCirleRadius = UIUtils.dip2px(5);

        isShowText = ta.getBoolean(R.styleable.commune_BadgeViewPro_commune_is_show_text,false);

        // All attributes are read before recycle; the TypedArray must not be touched after this.
        ta.recycle();

        //创建画笔，并设置其颜色和风格
        mPaint = new Paint();
        mPaint.setColor(shapeTextColor);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(shapeTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setDither(true);

        rectF = new RectF();
    }

    /**
     * Takes sp and converts it to pixels. It does not invalidate, so the new size shows on the
     * next draw.
     */
    public void setTextSize(float textSize){
        if(textPaint!=null){
            textPaint.setTextSize(UIUtils.sp2px(textSize));
        }
    }

    public void hide() {
        this.shape_type = SHAPE_NONE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No shape set, so only the image drawn by super remains.
        if (this.shape_type == -1) {
            return;
        }

        //这段代码只获取FontMetrics的高度，宽度用TextPaint自带的measureText方法获取
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height from ascent to descent, used to size the rounded rectangle and to
        // center text in the oval and rectangle cases.
        float textHeight = fontMetrics.descent - fontMetrics.ascent;

        int width = getMeasuredWidth();

        switch (this.shape_type) {
            case SHAPE_CIRCLE://圆形
                if(isShowText){
                    // Top-right square of side width/4, using integer division. Width 100 gives
                    // (75,0,100,25), center (87.5,12.5) and a circle radius of 100/8 = 12.
                    rectF.set(width / 4 * 3, 0, width, width / 4);
                    float centerXx = rectF.centerX();
                    float centerYy = rectF.centerY();

                    int textXX = (int) centerXx;
                    int textYY;
                    // Empty text lowers the baseline by a quarter of the line height. Otherwise,
                    // subtracting half of descent plus ascent (ascent is negative) centers the
                    // glyphs vertically on the circle.
                    if(TextUtils.isEmpty(shapeText)){
                        textYY = (int) (centerYy + (textPaint.descent() - textPaint.ascent()) / 4f);
                    }else {
                        textYY = (int) (centerYy - (textPaint.descent() + textPaint.ascent()) / 2);
                    }

                    mPaint.setColor(shapeTextColor);
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerXx, centerYy, width/8, mPaint);
                    canvas.drawText(shapeText == null ? "" : shapeText, textXX, textYY, textPaint);
                }else {
                    mPaint.setStyle(Paint.Style.STROKE);//设置空心
                    mPaint.setStrokeWidth(strokeWidth);
                    mPaint.setColor(Color.WHITE);

                    // The center is inset from the right and top padding by radius plus stroke
                    // width, so the white ring stays inside the view.
                    float circleX = width - getPaddingRight() - shapeCirleRadius-strokeWidth;
                    float circleY = getPaddingTop() + shapeCirleRadius + strokeWidth;
                    // The white ring is drawn first, then a fill of the same radius over it. A
                    // stroke straddles its path, so the outer half of the ring stays visible as an
                    // outline.
                    canvas.drawCircle(circleX, circleY, shapeCirleRadius, mPaint);

                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(shapeTextColor);
                    canvas.drawCircle(circleX, circleY, shapeCirleRadius, mPaint);
                }
                break;
            case SHAPE_OVAL://椭圆
                // Right quarter of the padded width, 30 pixels tall, drawn with mPaint as
                // previously left. The text is centered on the whole view, not on this rectangle.
                rectF.set((width - getPaddingLeft() - getPaddingRight()) / 4 * 3 + getPaddingLeft(), getPaddingTop(), width, getPaddingTop() + 30);
                canvas.drawOval(rectF, mPaint);
                canvas.drawText(shapeText == null ? "" : shapeText, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f + (textHeight / 2 - fontMetrics.descent), textPaint);
                break;
            case SHAPE_RECTANGLE://矩形
                rectF.set((width - getPaddingLeft() - getPaddingRight()) / 4 * 3 + getPaddingLeft(), getPaddingTop(), width, getPaddingTop() + 30);
                canvas.drawRect(rectF, mPaint);
                canvas.drawText(shapeText == null ? "" : shapeText, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f + (textHeight / 2 - fontMetrics.descent), textPaint);
                break;
            case SHAPE_ROUND_RECTANGLE://圆角矩形
                // Writes back to the field so measureText and drawText below never receive null.
                if (TextUtils.isEmpty(shapeText)) {
                    shapeText = "";
                }
                //多加上8的距离，paint的描边需要在文本的基础上加上一定宽度
                float widthRect = textPaint.measureText(shapeText) + UIUtils.dip2px(8) + strokeWidth;
                float h = UIUtils.dip2px(6);

                // The right edge is pulled in by half the stroke so the outline is not clipped.
                // The height is the line height plus 2dp plus the stroke.
                rectF.set(width - widthRect, getPaddingTop(), width - strokeWidth / 2, getPaddingTop() + textHeight + UIUtils.dip2px(2) + strokeWidth);
                float centerX = rectF.centerX();
                float centerY = rectF.centerY();

                int textX = (int) centerX;
                int textY;

                // The text "new" gets the same quarter-line offset as the empty circle badge;
                // other text is centered as in the circle branch.
                if (!TextUtils.isEmpty(shapeText) && "new".equals(shapeText)) {
                    textY = (int) (centerY + (textPaint.descent() - textPaint.ascent()) / 4f);
                } else {
                    textY = (int) (centerY - (textPaint.descent() + textPaint.ascent()) / 2);
                }

                mPaint.setStyle(Paint.Style.STROKE);//设置空心
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setColor(Color.WHITE);
                // Same ring-then-fill order as the dot, leaving a white border around the colored
                // rounded rectangle.
                canvas.drawRoundRect(rectF, h, h, mPaint);

                mPaint.setColor(shapeTextColor);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, h, h, mPaint);
                canvas.drawText(shapeText, textX, textY, textPaint);
                break;
            case SHAPE_NONE: //隐藏
                break;
            default:
                break;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Changes only the shape, so any earlier text is kept.
     */
    public void setShapeType(int shape_type) {
        this.shape_type = shape_type;
        invalidate();
    }

    public void setShapeType(int shape_type,String textS) {
        this.shape_type = shape_type;
        this.shapeText=textS;
        invalidate();
    }
}
