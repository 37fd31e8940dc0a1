/*
 * Holds the picker's colours in a ThemeConfig that cannot be changed once built: only the private
 * constructor sets the fields, copying them from a Builder, and there are no setters. The Builder
 * starts with one shared colour for the title bar, the normal button, the check mark and the crop
 * controls, plus a darker one for the pressed button. Each setter replaces one colour and returns
 * the builder so calls can be chained before build().
 */
package com.frame.photo.gallery;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Colours of the picker and crop screens.
 */
public class ThemeConfig implements Serializable {

    private int titleBarBgColor;
    private int fabNornalColor;
    private int fabPressedColor;
    private int checkSelectedColor;
    private int cropControlColor;

    private ThemeConfig(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
        fabNornalColor = builder.fabNornalColor;
        fabPressedColor = builder.fabPressedColor;
        checkSelectedColor = builder.checkSelectedColor;
        cropControlColor = builder.cropControlColor;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public int getFabNornalColor() {
        return fabNornalColor;
    }

    public int getFabPressedColor() {
        return fabPressedColor;
    }

    public int getCheckSelectedColor() {
        return checkSelectedColor;
    }

    public int getCropControlColor() {
        return cropControlColor;
    }

    public static class Builder {
        private int titleBarBgColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int fabNornalColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int fabPressedColor = Color.rgb(0x30, 0x3F, 0x9F);
        private int checkSelectedColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int cropControlColor = Color.rgb(0x3F, 0x51, 0xB5);

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNornalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            cropControlColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
