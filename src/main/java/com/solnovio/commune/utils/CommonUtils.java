/*
 * TextView and price helpers. The price methods hand off to DiscoverUtil, so their formatting and
 * span styles are defined there.
 */
package com.solnovio.commune.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.discover.util.DiscoverUtil;

import java.util.ArrayList;

public class CommonUtils {

    /**
     * 设置 TextView 右侧图标，null 时去掉
     */
    public static void setTextViewDrawbleRight(TextView textView, Drawable drawable) {
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // own minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 价格文字；cut 为 true 时前面加 ¥
     */
    public static String setPriceSize(String price, boolean cut) {
        // Only the text of DiscoverUtil's result is returned.
        return DiscoverUtil.setPriceSize(price, cut).toString();
    }

    /**
     * 带 ¥ 的价格样式
     */
    public static ArrayList<SpanSetting> getSpanPrice(String price) {
        return DiscoverUtil.getPriceSize(price, true);
    }
}
