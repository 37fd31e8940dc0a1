/*
 * Turns a price string into a list of SpanSetting pieces, so the integer and fractional parts can
 * get their own font size and color. Both methods strip any ¥ first and split the rest on the
 * decimal point. The integer part can be wrapped in the service_money_format string resource. The
 * second method also adds a gray hint prefix, a fixed style for 免费 and a caller-chosen color.
 */
package com.solnovio.service.oldutils;

import android.text.TextUtils;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.service.R;

import java.util.ArrayList;
import java.util.List;

public class PriceUltis {

    /**
     * After ¥ is removed the text is split on every dot. "¥12.50" gives ["12", "50"], which
     * becomes a bigSize span "12" (formatted when isHaveFormat) and a smallSize span ".50". "12."
     * splits to ["12"] and yields one span. Text with two or more dots, such as "1.2.3", yields an
     * empty list, as does empty text.
     */
    public static List<SpanSetting> getPrices(boolean isHaveFormat, String text, int bigSize, int smallSize) {
        List<SpanSetting> spanSettings = new ArrayList<>();
        if (StringUtils.isNotEmpty(text)) {
            String[] arr = text.replace("¥", "").split("\\.");
            if (arr != null) {
                if (arr.length == 1) {
                    if (isHaveFormat) {
                        spanSettings.add(new SpanSetting()
                                .setCharSequence(String.format(UIUtils.getString(R.string.service_money_format), arr[0]))
                                .setFontSize(bigSize));
                    } else {
                        spanSettings.add(new SpanSetting().setCharSequence(arr[0])
                                .setFontSize(bigSize));
                    }

                } else if (arr.length == 2) {
                    if (isHaveFormat) {
                        spanSettings.add(new SpanSetting()
                                .setCharSequence(String.format(UIUtils.getString(R.string.service_money_format), arr[0]))
                                .setFontSize(bigSize));
                    } else {
                        spanSettings.add(new SpanSetting().setCharSequence(arr[0])
                                .setFontSize(bigSize));
                    }

                    spanSettings.add(new SpanSetting().setCharSequence("." + arr[1])
                            .setFontSize(smallSize));

                }
            }
        }
        return spanSettings;
    }

    /**
     * Returns an empty list for an empty price or on any exception thrown while building.
     */
    public static List<SpanSetting> getPrices(String hint, String price, Integer colorColor) {
        try {
            if (TextUtils.isEmpty(price)) return new ArrayList<>();

            /**
             * 去掉价格中的¥符号
             */
            if (price.contains("¥")) {
                price = price.replace("¥", "");
            }

            List<SpanSetting> list = new ArrayList<>();
            // 免费 is checked after ¥ is stripped, so "¥免费" also takes this path. It returns a
            // single 14-size span in c_473F3F and never shows the hint.
            if ("免费".equals(price)) {
                SpanSetting spanSetting = new SpanSetting();
                spanSetting.setFontSize(14);
                int color = BaseApp.getApp().getResources().getColor(R.color.c_473F3F);
                spanSetting.setColor(color);
                spanSetting.setCharSequence(price);
                list.add(spanSetting);
                return list;
            }

            /**
             * 添加，客户提示
             */
            if (!TextUtils.isEmpty(hint)) {
                SpanSetting spanSetting1 = new SpanSetting();
                spanSetting1.setFontSize(13);
                int gray = BaseApp.getApp().getResources().getColor(R.color.c_837E7E);
                spanSetting1.setColor(gray);
                spanSetting1.setCharSequence(hint);
                list.add(spanSetting1);
            }

            /**
             * 添加，客户的销售价格
             */
            if (!TextUtils.isEmpty(price)) {

                // With a dot, "9.90" becomes a 14-size formatted "9" and a 12-size ".90", both in
                // colorColor. "9." splits to ["9"], so the second span is empty.
                if (price.contains(".")) {
                    String[] split = price.split("\\.");
                    SpanSetting spanSetting = new SpanSetting();
                    spanSetting.setFontSize(14);
                    spanSetting.setColor(colorColor);
                    spanSetting.setCharSequence(String.format(UIUtils.getString(R.string.service_money_format), split[0]));
                    list.add(spanSetting);

                    SpanSetting spanSetting2 = new SpanSetting();
                    spanSetting2.setFontSize(12);
                    spanSetting2.setColor(colorColor);
                    spanSetting2.setCharSequence(split.length > 1 ? "." + split[1] : "");
                    list.add(spanSetting2);
                } else {
                    SpanSetting spanSetting = new SpanSetting();
                    spanSetting.setFontSize(14);
                    int c_473F3F = BaseApp.getApp().getResources().getColor(R.color.c_473F3F);
                    spanSetting.setColor(c_473F3F);
                    spanSetting.setCharSequence(String.format(UIUtils.getString(R.string.service_money_format), price));
                    list.add(spanSetting);
                }

            }

            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

}
