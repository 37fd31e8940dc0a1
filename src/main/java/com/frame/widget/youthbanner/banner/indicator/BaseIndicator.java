/*
 * Plain View that acts as a banner indicator: it returns itself as the view to add, and records
 * the page count and current page in its IndicatorConfig as the banner reports changes. It draws
 * nothing itself. A count change requests a new layout, since the size may depend on it, while a
 * selection change only redraws.
 */
package com.frame.widget.youthbanner.banner.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.frame.widget.youthbanner.banner.config.IndicatorConfig;

/**
 * Indicator view keeping the page count and current page in its config; subclasses draw it.
 */
public class BaseIndicator extends View implements Indicator {

    protected IndicatorConfig config;
    protected Paint mPaint;

    public BaseIndicator(Context context) {
        this(context, null);
    }

    public BaseIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new IndicatorConfig();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The paint starts in the config's unselected colour.
        mPaint.setColor(config.getNormalColor());
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public IndicatorConfig getIndicatorConfig() {
        return config;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        config.setIndicatorSize(count);
        config.setCurrentPosition(currentPosition);
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Banner has already mapped the position to data, so it indexes the count set in
        // onPageChanged.
        config.setCurrentPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
