/*
 * Applies one style to a SoonTabLayout: colors, divider, indicator, triangle, padding and text
 * sizes. Sizes are held as mm-based ints and become pixels through Dimens.setMm(...).toIntPx().
 * Every public setter changes one field, calls updateTab to push the whole style to the base
 * class, and returns this so calls can be chained. The constructors do not call updateTab, so the
 * field defaults reach the base class only after the first setter call.
 */
package com.frame.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.dorvilin.base.R;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;

public class JianYeTabLayout extends SoonTabLayout {
    /**
     * selectColor goes to the divider select color, the indicator and the selected text;
     * normalColor goes to the divider and the unselected text.
     */
    private int selectColor = UIUtils.getColor(R.color.base_app_theme_color);
    private int normalColor = UIUtils.getColor(R.color.base_text_h2_color);
    /**
     * Sizes here are in mm units, not pixels; updateTab converts each one on every call.
     */
    private int triangleHeight = 3;
    private int triangleWidth = 8;
    private int dividerWidth = 1;
    private int dividerTopPadding = 18;
    private int dividerHeight = 12;
    private int indicatorHeight = 2;
    private int indicatorWidth = 40;
    private int indicatorMarginTop = 2;
    private int indicatorMarginBottom = 0;
    private int tabPadding = 15;
    private int textSize = 14;
    private int selectTextSize = 16;

    private boolean showIndicator = true;
    private boolean showDivider = true;
    /**
     * isAverage is passed to setTabSpaceEqual.
     */
    private boolean isAverage = false;
    /**
     * isTextBigger picks selectTextSize for the selected tab; when it is false, the selected tab
     * uses textSize.
     */
    private boolean isTextBigger = false;
    private boolean isTextBold = false;


    public JianYeTabLayout(Context context) {
        super(context);
    }

    public JianYeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JianYeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the full style from the fields on each call, so a setter's change is applied
     * together with every earlier one instead of replacing it.
     */
    private void updateTab(){
        setTriangleHeight(Dimens.setMm(triangleHeight).toIntPx());
        setTriangleWidth(Dimens.setMm(triangleWidth).toIntPx());

        if(showDivider){
            setDividerColor(normalColor);
            setDividerSelectColor(selectColor);
            setDividerWidth(Dimens.setMm(dividerWidth).toIntPx());
            setDividerTopPadding(Dimens.setMm(dividerTopPadding).toIntPx());
            setDividerHeight(Dimens.setMm(dividerHeight).toIntPx());
            setDividerPadding(Dimens.setMm(0).toIntPx());
        }else {
            // Width 0 hides the divider; the divider colors and paddings keep whatever was set
            // before.
            setDividerWidth(0);
        }

        if(showIndicator){
            setIndicatorHeight(Dimens.setMm(indicatorHeight).toIntPx());
            setIndicatorWidth(Dimens.setMm(indicatorWidth).toIntPx());
            // Only the top margin is converted from mm; the bottom value is passed as stored.
            setIndicatorMargin(0, Dimens.setMm(indicatorMarginTop).toIntPx(), 0, indicatorMarginBottom);
            setIndicatorColor(selectColor);
        }else {
            // Height 0 hides the indicator; its width, margins and color stay as set before.
            setIndicatorHeight(0);
        }

        setTabPadding(Dimens.setMm(tabPadding).toIntPx());
        setTabSpaceEqual(isAverage);

        setTextsize(Dimens.setMm(textSize).toIntPx());
        // With the defaults, isTextBigger true gives 14 and 16 mm units for normal and selected
        // text; false gives 14 for both.
        setSelectTextsize(Dimens.setMm(isTextBigger? selectTextSize : textSize).toIntPx());

        setTextBold(isTextBold);

        setTextSelectColor(selectColor);
        setTextUnselectColor(normalColor);
    }


    /**
     * description ：设置蓝色风格
     */
    public JianYeTabLayout setBlueColorStyle(){
        // Sets the same color pair as the field initializers, so this restores the default look.
        normalColor = UIUtils.getColor(R.color.base_text_h2_color);
        selectColor = UIUtils.getColor(R.color.base_app_theme_color);
        updateTab();
        return this;
    }

    public JianYeTabLayout setStewardBlueColor(){
        normalColor = UIUtils.getColor(R.color.base_text_h2_color);
        selectColor = Color.parseColor("#3F6FF9");
        updateTab();
        return this;
    }

    public JianYeTabLayout setYelloColorStyle(){
        normalColor = Color.parseColor("#FF6A6D77");
        selectColor = Color.parseColor("#FFF39910");
        updateTab();
        return this;
    }


    public JianYeTabLayout showIndicator(boolean showIndicator){
        this.showIndicator = showIndicator;
        updateTab();
        return this;
    }

    public JianYeTabLayout showDivider(boolean showDivider){
        this.showDivider = showDivider;
        updateTab();
        return this;
    }

    public JianYeTabLayout setTabAverage(boolean isAverage){
        this.isAverage = isAverage;
        updateTab();
        return this;
    }

    public JianYeTabLayout setTextBigger(boolean isTextBigger){
        this.isTextBigger = isTextBigger;
        updateTab();
        return this;
    }

    public JianYeTabLayout setSelectTextBold(boolean isTextBold) {
        this.isTextBold = isTextBold;
        updateTab();
        return this;
    }

    /**
     * The value is stored as the divider top padding in mm units and converted in updateTab.
     */
    public JianYeTabLayout setDividerTopHeight(int topHeight){
        this.dividerTopPadding = topHeight;
        updateTab();
        return this;
    }


    /**
     * Unlike the other sizes, this value reaches setIndicatorMargin without Dimens conversion.
     */
    public JianYeTabLayout setindicatorMarginBottom(int indicatorMarginBottom){
        this.indicatorMarginBottom = indicatorMarginBottom;
        updateTab();
        return this;
    }





}
