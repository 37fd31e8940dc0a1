/*
 * Paints one horizontal row of text tags straight onto the canvas; it adds no child views. setTags
 * stores the strings and requests layout and a redraw. onMeasure derives the height from a sample
 * string's bounds plus the vertical padding. onDraw walks the tags from left to right, measuring
 * each one, skipping any that would overflow the width, then drawing a rounded background and
 * centred text. Styling comes from XML attributes in initTags or from the chained setters. The
 * setters only store values, so they take effect on the next measure or draw.
 */
package com.frame.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签
 */
public class TagsViewGroup extends View {

    /**
     * Shared by measuring and drawing. Each helper sets the text size, alignment or colour it
     * needs before use, because another helper may have changed them.
     */
    private Paint mPaint;
    private ArrayList<String> tags;

    //标签之间的间距，水平方向
    private int tagSpacing = 0;

    //文字和背景边框之间的间距
    private int tagLeftPadding;
    private int tagTopPadding;
    private int tagRightPadding;
    private int tagBottomPadding;

    //文字颜色和大小
    private int tagTextColor = Color.BLACK;
    /**
     * Handed to Paint.setTextSize, so the value is in pixels, both as this default and when read
     * as a dimension.
     */
    private int tagTextSize = 14;
    private int tagCorner = 0;
    private int tagBackgoundColor = Color.GRAY;


    public TagsViewGroup(Context context) {
        super(context);
        initTags(context, null);
    }

    public TagsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTags(context, attrs);
    }

    public TagsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTags(context, attrs);
    }

    /**
     * 绘制背景
     */
    private void drawBackgound(Canvas canvas, int left, int width, int height) {
        // The background spans the full measured view height from y = 0, not just the tag's own
        // text-plus-padding height.
        RectF rec = new RectF(left, 0, left + width, height);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(tagBackgoundColor);
        canvas.drawRoundRect(rec, tagCorner, tagCorner, mPaint);
    }

    /**
     * 绘制文字
     */
    private void drawTagText(Canvas canvas, String text, int left, int width, int height) {
        // The text box uses the tag height (text bounds plus vertical padding), not the view
        // height used for the background.
        Rect rectPadding = new Rect(left, 0, width + left, height);
        mPaint.setColor(tagTextColor);
        mPaint.setTextSize(tagTextSize);

        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // This centres the text vertically between the font's top and bottom metrics. For a box
        // height of 40, metrics top -30 and bottom 8, the baseline is (40 + 0 - 8 + 30) / 2 = 31.
        int baseline = (rectPadding.bottom + rectPadding.top - fontMetrics.bottom - fontMetrics.top) / 2;
        //把文字设置到中央
        mPaint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment, x is the horizontal centre of the tag box.
        canvas.drawText(text, rectPadding.centerX(), baseline, mPaint);

    }


    /**
     * 根据属性设置一些默认参数
     */
    private void initTags(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Only attributes that are present override the field defaults; the TypedArray is
            // recycled once all are read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.widget_tags);

            if (a.hasValue(R.styleable.widget_tags_tagTextColor)) {
                // Read as a colour state list, so a selector resource also works; only its default
                // colour is kept.
                setTagTextColor(a.getColorStateList(R.styleable.widget_tags_tagTextColor).getDefaultColor());
            }

            if (a.hasValue(R.styleable.widget_tags_tagBackgroundColor)) {
                setTagBackgroundColor(a.getColorStateList(R.styleable.widget_tags_tagBackgroundColor).getDefaultColor());
            }

            if (a.hasValue(R.styleable.widget_tags_tagSpacing)) {
                setTagSpacing(a.getDimensionPixelSize(R.styleable.widget_tags_tagSpacing, 0));
            }

            if (a.hasValue(R.styleable.widget_tags_tagLeftPadding)) {
                tagLeftPadding = a.getDimensionPixelSize(R.styleable.widget_tags_tagLeftPadding, 0);
            }
            if (a.hasValue(R.styleable.widget_tags_tagTopPadding)) {
                tagTopPadding = a.getDimensionPixelSize(R.styleable.widget_tags_tagTopPadding, 0);
            }
            if (a.hasValue(R.styleable.widget_tags_tagRightPadding)) {
                tagRightPadding = a.getDimensionPixelSize(R.styleable.widget_tags_tagRightPadding, 0);
            }
            if (a.hasValue(R.styleable.widget_tags_tagBottomPadding)) {
                tagBottomPadding = a.getDimensionPixelSize(R.styleable.widget_tags_tagBottomPadding, 0);
            }

            if (a.hasValue(R.styleable.widget_tags_tagTextSize)) {
                tagTextSize = a.getDimensionPixelSize(R.styleable.widget_tags_tagTextSize, 0);
            }

            if (a.hasValue(R.styleable.widget_tags_tagCorner)) {
                tagCorner = a.getDimensionPixelSize(R.styleable.widget_tags_tagCorner, 0);
            }
            a.recycle();
        }
        // The list and paint are created whether or not attributes exist; the attribute setters
        // above touch only int fields, so they can run before this.
        tags = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Makes sure onDraw is called for this custom-painted view.
        setWillNotDraw(false);
    }

    /**
     * 测量文字尺寸
     */
    private Rect measureText(String text) {
        Rect bounds = new Rect();
        mPaint.setTextSize(tagTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // getTextBounds returns the tight ink bounds of the glyphs. Tag sizes therefore depend on
        // the actual characters, not on the font's line height.
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //当前的View宽度
        int currentWidth = this.getMeasuredWidth();
        int currentHeight = this.getMeasuredHeight();

        //已经绘制到那个位置
        int priviousXPosion = 0;
        // Each tag is placed at the running x offset. Tags never wrap to a second row.
        for (int i = 0; i < tags.size(); i++) {
            String s = tags.get(i);
            //测量出文字尺寸
            Rect bounds = measureText(s);
            //标签尺寸
            int tagWidth = tagLeftPadding + tagRightPadding + bounds.width();
            int tagHeight = tagTopPadding + tagBottomPadding + bounds.height();

            //超出了，跳过这个标签
            if ((priviousXPosion + tagWidth) > currentWidth) {
                continue;
            }
            drawBackgound(canvas, priviousXPosion, tagWidth, currentHeight);
            drawTagText(canvas, s, priviousXPosion, tagWidth, tagHeight);
            // The next x advances by this tag's width plus the spacing; skipped tags do not
            // advance it.
            priviousXPosion = priviousXPosion + tagWidth + this.tagSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //计算高度
        Rect bounds = measureText("发财");
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(tagTopPadding + tagBottomPadding + bounds.height(), mode);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置背景色
     */
    public TagsViewGroup setTagBackgroundColor(int backgroundColor) {
        // Like the other setters, this only stores the value and returns this for chaining; it
        // does not request a redraw.
        this.tagBackgoundColor = backgroundColor;
        return this;
    }

    /**
     * 设置背景圆角
     */
    public TagsViewGroup setTagCorner(int tagCornerPixels) {
        this.tagCorner = tagCornerPixels;
        return this;
    }

    /**
     * 标签之间的间距
     */
    public TagsViewGroup setTagSpacing(int spacingPixels) {
        this.tagSpacing = spacingPixels;
        return this;
    }

    /**
     * 设置字体颜色
     */
    public TagsViewGroup setTagTextColor(int color) {
        this.tagTextColor = color;
        return this;
    }

    /**
     * 标签的Padding
     */
    public TagsViewGroup setTagTextPadding(int left, int top, int right, int bottom) {
        // Left and right padding widen each tag. Top and bottom padding feed both the measured
        // height and the text box.
        this.tagLeftPadding = left;
        this.tagTopPadding = top;
        this.tagRightPadding = right;
        this.tagBottomPadding = bottom;
        return this;
    }

    /**
     * 标签文字尺寸
     */
    public TagsViewGroup setTagTextSize(int tagTextSizePixels) {
        this.tagTextSize = tagTextSizePixels;
        return this;
    }

    /**
     * 设置标签，列表模式
     */
    public TagsViewGroup setTags(List<String> tagStrings) {
        // Null or empty input hides the view with GONE but leaves the previously stored tags in
        // place.
        if (tagStrings == null || tagStrings.isEmpty()) {
            this.setVisibility(GONE);
        } else {
            // The tags are copied into the view's own list, so later changes to the caller's list
            // are not seen.
            tags.clear();
            tags.addAll(tagStrings);
            this.setVisibility(VISIBLE);
            this.requestLayout();
            this.invalidate();
        }
        return this;
    }

    /**
     * 设置标签，字符串分割模式
     */
    public TagsViewGroup setTags(String tagsString, String separator) {
        if (StringUtils.isNotEmpty(tagsString) && StringUtils.isNotEmpty(separator)) {
            // String.split treats the separator as a regular expression; "a,b,c" with "," gives
            // three tags. If either string is empty, nothing changes, and the view is not hidden.
            setTags(Arrays.asList(tagsString.split(separator)));
        }
        return this;
    }

}
