/*
 * Places the guide content below the highlighted rectangle and passes the right margin through
 * unchanged.
 */
package com.solnovio.usercenter.highlight.position;

import android.graphics.RectF;

import com.solnovio.usercenter.highlight.HighLight;

public class OnBottomPosCallback extends OnBaseCallback {

    public OnBottomPosCallback() {
        super();
    }

    public OnBottomPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = rightMargin;
        // The top margin is the rect's bottom plus offset, e.g. top 100, height 40, offset 10
        // gives 150.
        marginInfo.topMargin = rectF.top + rectF.height() + offset;
    }
}
