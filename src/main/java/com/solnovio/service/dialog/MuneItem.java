/*
 * Holds the display settings for one menu entry and builds them through the nested Builder. The
 * settings are text, size, colors, corner radius and its mode, margins, visibility and a click
 * handler. Builder setters only store values, and create() copies them into a new item that
 * exposes getters but no setters, so its values are fixed once built. Several getters replace a
 * sentinel value with a default, so for background color, bottom margin, corner radius and text,
 * callers never read the raw 0, -1 or null.
 */
package com.solnovio.service.dialog;

import android.view.View;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.service.R;

public class MuneItem {

    private String text;
    private int textSize;
    private int textColor;
    private int bgColor;
    private int cornerrRadius;
    private int radiusMod;
    private int topMargin;
    private int bottomMargin;
    private int visiable;

    private View.OnClickListener onclick;

    public int getBgColor() {
        // A stored color of 0 is treated as unset and replaced by the white resource color, so an
        // item never reports 0 as its background.
        return bgColor == 0 ? UIUtils.getColor(R.color.white) : bgColor;
    }

    public int getBottomMargin() {
        // A bottom margin of 0 is reported as 1; topMargin has no such substitution and can come
        // back as 0.
        return bottomMargin == 0 ? 1 : bottomMargin;
    }

    public int getCornerrRadius() {
        // -1 is the Builder's default, meaning no radius was given, and resolves to 10dp converted
        // to pixels; any other value, including 0, is returned unchanged.
        return cornerrRadius == -1 ? UIUtils.dip2px(10.0) : cornerrRadius;
    }

    public View.OnClickListener getOnclick() {
        return onclick;
    }

    public int getRadiusMod() {
        return radiusMod;
    }

    public String getText() {
        // Null text comes back as an empty string, so callers can use it without a null check.
        return text == null ? "" : text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getVisiable() {
        // Holds View.VISIBLE or View.GONE when set through the Builder; left unset it stays 0,
        // which equals View.VISIBLE.
        return visiable;
    }

    /**
     * Private, so instances come only from Builder.create().
     */
    private MuneItem(String text, int textSize, int textColor, int bgColor, int cornerrRadius, int radiusMod, int topMargin, int bottomMargin, int visiable, View.OnClickListener onclick) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.cornerrRadius = cornerrRadius;
        this.radiusMod = radiusMod;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.visiable = visiable;
        this.onclick = onclick;
    }

    public static class Builder {
        private String text;
        private int textSize;
        private int textColor;
        private int bgColor;
        /**
         * -1 marks the radius as not set, which getCornerrRadius swaps for its default.
         */
        private int cornerrRadius = -1;
        /**
         * Stays 0 unless topHalfRadius() sets 1 or bottomHalfRadius() sets 2; whichever of those
         * two is called last wins.
         */
        private int radiusMod;
        private int TopMargin;
        private int BottomMargin;
        private int visiable;

        private View.OnClickListener onclick;

        public Builder() {

        }

        public Builder bottomHalfRadius() {
            radiusMod = 2;
            return this;
        }

        /**
         * Each call builds a fresh item from the builder's current values, so one builder can
         * produce several items, and later setter calls do not change items already created.
         */
        public MuneItem create() {
            return new MuneItem(text, textSize, textColor, bgColor, cornerrRadius, radiusMod, TopMargin, BottomMargin, visiable, onclick);
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setBottomMargin(int bottomMargin) {
            BottomMargin = bottomMargin;
            return this;
        }

        public Builder setCornerrRadius(int cornerrRadius) {
            this.cornerrRadius = cornerrRadius;
            return this;
        }


        public Builder setOnclick(View.OnClickListener onclick) {
            this.onclick = onclick;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTopMargin(int topMargin) {
            TopMargin = topMargin;
            return this;
        }

        public Builder setVisiable(boolean visiable) {

            // Maps the flag to VISIBLE or GONE rather than INVISIBLE, so a hidden item takes no
            // layout space.
            this.visiable = (visiable ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder topHalfRadius() {
            radiusMod = 1;
            return this;
        }
    }

}
