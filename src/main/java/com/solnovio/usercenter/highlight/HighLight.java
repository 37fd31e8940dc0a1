package com.solnovio.usercenter.highlight;

import android.graphics.RectF;

/**
 * Guide-overlay types the position callbacks and shapes work with: where a tip goes and which
 * rect it highlights.
 */
public class HighLight {

    /**
     * Fills marginInfo with where the tip sits relative to the highlighted rect.
     */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public static class MarginInfo {
        public float topMargin;
        public float rightMargin;
    }

    public static class ViewPosInfo {
        public RectF rectF;
    }
}
