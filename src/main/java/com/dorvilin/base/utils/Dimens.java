package com.dorvilin.base.utils;

import android.util.DisplayMetrics;

import com.dorvilin.BaseApp;

/**
 * 尺寸换算: Dimens.setMm(15).toIntPx(), Dimens.setDip(4.0).toIntPx().
 * <p>
 * mm is the design unit of the screen adaptation: the screen width is
 * {@link BaseApp#getDesignWidthInDp()} mm wide (375 by default), so 1mm is screenWidth / 375 px.
 * dip is the system's density-independent pixel.
 */
public class Dimens {

    private final float px;

    private Dimens(float px) {
        this.px = px;
    }

    private static DisplayMetrics metrics() {
        return BaseApp.getApp().getResources().getDisplayMetrics();
    }

    public static Dimens setMm(int mm) {
        return setMm((double) mm);
    }

    public static Dimens setMm(double mm) {
        return new Dimens((float) (mm * metrics().widthPixels / BaseApp.getDesignWidthInDp()));
    }

    public static Dimens setDip(int dip) {
        return setDip((double) dip);
    }

    public static Dimens setDip(double dip) {
        return new Dimens((float) (dip * metrics().density));
    }

    public float toPx() {
        return px;
    }

    /**
     * Whole pixels, rounded; a size above 0 never rounds down to 0.
     */
    public int toIntPx() {
        int value = Math.round(px);
        return value == 0 && px > 0 ? 1 : value;
    }
}
