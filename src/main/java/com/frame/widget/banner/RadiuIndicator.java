/*
 * Draws a row of pill-shaped page indicators for a banner, where the selected page gets a wider
 * pill than the others. The sizes are millimetre dimensions converted to pixels.
 * initIndicatorConfig writes them and the two colours into the inherited config on every measure
 * and draw, so anything else written to those config values is overwritten each pass. onMeasure
 * sizes the view to fit one selected pill plus the unselected ones, and onDraw lays the pills out
 * left to right with the same widths and gap, so the two must stay in step. With one page or none,
 * nothing is drawn.
 */
package com.frame.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.frame.widget.R;
import com.frame.widget.youthbanner.banner.indicator.BaseIndicator;

public class RadiuIndicator extends BaseIndicator {

    //指示点 大小
    private int indicatorSpace = Dimens.setMm(3.0).toIntPx();
    private int normalWidth = Dimens.setMm(5.0).toIntPx();
    /**
     * The selected pill is 13 mm wide and the others are 5 mm. These fields are read only through
     * initIndicatorConfig, so changing one of them changes both the measured width and the drawn
     * layout.
     */
    private int selectWidth = Dimens.setMm(13.0).toIntPx();
    private int indicatorHeight = Dimens.setMm(5.0).toIntPx();


    private void initIndicatorConfig() {
        //设置指示点的距离
        getIndicatorConfig().setIndicatorSpace(indicatorSpace);
        //设置选中和未选中指示点的大小
        getIndicatorConfig().setSelectedWidth(selectWidth);
        getIndicatorConfig().setNormalWidth(normalWidth);
        //未选中颜色
        getIndicatorConfig().setNormalColor(UIUtils.getColor(R.color.widget_radius_normal_color));
        //选中颜色
        getIndicatorConfig().setSelectedColor(UIUtils.getColor(R.color.base_white));
        //选中和未选中指示点的高度一样
        getIndicatorConfig().setHeight(indicatorHeight);
        //圆角半径为未选中宽度的一半
        getIndicatorConfig().setRadius(normalWidth / 2);
    }

    public RadiuIndicator(Context context) {
        this(context, null);
    }

    public RadiuIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiuIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 居中
        this.config.setGravity(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();

        // 只有一个 不显示
        if (count <= 1) {
            return;
        }
        //设置indicator的样式属性
        initIndicatorConfig();

        //绘制游标起始的x位置
        float x = 0;
        // x advances by each pill's own width plus the gap, so every pill after the selected one
        // shifts by the extra selected width. Example with widths 5 and 13 px, a gap of 3 px,
        // three pills and index 1 selected: the rects start at 0, 8 and 24, and the last one ends
        // at 29.
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i
                    ? config.getSelectedColor() : config.getNormalColor());
            if (i != config.getCurrentPosition()) {
                //未选中状态
                RectF rect = new RectF(x, 0, x + config.getNormalWidth(), config.getHeight());
                x += (config.getNormalWidth() + config.getIndicatorSpace());
                // The corner radius is half the unselected width. Because the height equals that
                // width, unselected pills come out as circles and the selected one as a rounded
                // bar.
                canvas.drawRoundRect(rect, config.getRadius(), config.getRadius(), mPaint);
            } else {
                //选中状态
                RectF rect = new RectF(x, 0, x + config.getSelectedWidth(), config.getHeight());
                x += (config.getSelectedWidth() + config.getIndicatorSpace());
                canvas.drawRoundRect(rect, config.getRadius(), config.getRadius(), mPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();

        //设置indicator的样式属性
        initIndicatorConfig();
        // 只有一个 不显示
        if (count <= 1) {
            // Returning here keeps the size that super.onMeasure chose; onDraw skips drawing for
            // the same count.
            return;
        }

        // The trailing gap is left out. For three pills with widths 5 and 13 px and a gap of 3 px,
        // this gives 2 * 8 + 13 = 29, the same right edge that onDraw reaches.
        int measureWidth = (int) ((count - 1)
                * (config.getNormalWidth() + config.getIndicatorSpace()) + config.getSelectedWidth());
        setMeasuredDimension(measureWidth, config.getHeight());
    }
}
