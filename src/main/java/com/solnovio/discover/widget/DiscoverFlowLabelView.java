/*
 * Rounded label with white text on a left-to-right gradient. It starts hidden and becomes visible
 * once setIdentity, called directly or through setFlowLabel, supplies its text and colors.
 */
package com.solnovio.discover.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;

public class DiscoverFlowLabelView extends RoundButton {
    public DiscoverFlowLabelView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverFlowLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverFlowLabelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // 默认隐藏，设置标签时再显示
        ViewTools.GONE(this);
    }

    public void setFlowLabel(String content, String startColor, String endColor) {
        // One 2dp radius is used for all four corners; padding is 3mm left and right, height is
        // 20mm, each turned into pixels.
        int r = Dimens.setDip(2).toIntPx();
        setIdentity(content, startColor, endColor, r, r, r, r);
        setPadding(Dimens.setMm(3).toIntPx(), 0, Dimens.setMm(3).toIntPx(), 0);
        setHeight(Dimens.setMm(20).toIntPx());
    }

    public void setIdentity(String content, String startColor, String endColor, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Colors arrive without the leading #. Example: FF6A00 and FF2D2D give "#FF6A00#FF2D2D";
        // an empty color is left out, and two empty colors give an empty string.
        StringBuffer gradientColor = new StringBuffer();
        if (!TextUtils.isEmpty(startColor)) {
            gradientColor.append("#");
            gradientColor.append(startColor);
        }
        if (!TextUtils.isEmpty(endColor)) {
            gradientColor.append("#");
            gradientColor.append(endColor);
        }
        // Radii are passed on in the order top-left, top-right, bottom-right, bottom-left.
        setCorner(topLeft, topRight, bottomRight, bottomLeft);
        setRbTextColor(Color.WHITE);
        // The callback makes the gradient run left to right.
        setGradientColor(gradientColor.toString(), gradientDrawable -> gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        setText(content);
        ViewTools.VISIBLE(this);
    }
}
