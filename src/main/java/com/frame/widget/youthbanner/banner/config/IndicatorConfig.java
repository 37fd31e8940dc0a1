/*
 * Mutable holder of an indicator's drawing and placement values, each set through a setter that
 * returns the same config so calls can be chained. Banner reads gravity to place the indicator,
 * and BaseIndicator writes the page count and the current page into it as pages change. The other
 * values are only stored here.
 */
package com.frame.widget.youthbanner.banner.config;

import android.graphics.Color;

/**
 * How an indicator is drawn and where it stands: sizes in px, gravity 0 left, 1 centre, 2 right.
 */
public class IndicatorConfig {

    /**
     * Gravity values; Banner maps LEFT to START, RIGHT to END, and anything else, CENTER included,
     * to horizontal centre.
     */
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    /**
     * Number of pages as data items, without the pager's end copies, since Banner passes
     * getRealCount.
     */
    private int indicatorSize;
    private int currentPosition;
    private int gravity = CENTER;
    private int indicatorSpace;
    /**
     * Like the other size fields it stays 0 until set; no default is applied.
     */
    private int normalWidth;
    private int selectedWidth;
    /**
     * Half-transparent white for pages that are not selected; the selected colour is opaque white.
     */
    private int normalColor = 0x88FFFFFF;
    private int selectedColor = Color.WHITE;
    private int radius;
    private int height;

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public IndicatorConfig setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        return this;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public IndicatorConfig setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public IndicatorConfig setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getIndicatorSpace() {
        return indicatorSpace;
    }

    public IndicatorConfig setIndicatorSpace(int indicatorSpace) {
        this.indicatorSpace = indicatorSpace;
        return this;
    }

    public int getNormalWidth() {
        return normalWidth;
    }

    public IndicatorConfig setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
        return this;
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public IndicatorConfig setSelectedWidth(int selectedWidth) {
        this.selectedWidth = selectedWidth;
        return this;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public IndicatorConfig setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public IndicatorConfig setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public int getRadius() {
        return radius;
    }

    public IndicatorConfig setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public IndicatorConfig setHeight(int height) {
        this.height = height;
        return this;
    }
}
