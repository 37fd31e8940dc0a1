/*
 * Turns a price string into lists of SpanSetting pieces, each a text run with its own font size
 * and sometimes a color, for a caller to render as styled text. Every method strips any ¥ sign
 * first. getExchange and the three-argument getPrices treat the literal 免费 text as one gray run,
 * and otherwise put an optional gray tag run in front of the price runs. The four-argument
 * getPrices splits the integer and decimal parts into runs of two sizes. The two try-wrapped
 * methods return an empty list on any exception.
 */
package com.solnovio.commune.utils;

import android.text.TextUtils;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.commune.R;

import java.util.ArrayList;
import java.util.List;

public class PriceUltis {
    /**
     * Builds runs for an exchange price: the number at size 14 in colorId, followed by the 粮票 unit
     * at size 10 in the same color. For example, tag "x" with price "¥30" gives "x" at 13, "30" at
     * 14 and "粮票" at 10.
     */
    public static List<SpanSetting> getExchange(String tag,String price,Integer colorId){
        try {
            if (TextUtils.isEmpty(price)) {
                return new ArrayList<>();
            }
            String priceText = price;
            // Every ¥ is removed, so "¥免费" also matches the free case below.
            if (priceText.contains("¥")) {
                priceText = priceText.replace("¥", "");
            }
            List<SpanSetting> list = new ArrayList<>();
            // The free case returns at once with a single fixed-color run; no tag and no unit are
            // added.
            if ("免费".equals(priceText)) {
                SpanSetting spanSetting = new SpanSetting();
                spanSetting.setFontSize(14);
                spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_473F3F));
                spanSetting.setCharSequence(priceText);
                list.add(spanSetting);
                return list;
            }

            if (!TextUtils.isEmpty(tag)) {
                SpanSetting spanSetting = new SpanSetting();
                spanSetting.setFontSize(13);
                spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_837E7E));
                spanSetting.setCharSequence(tag);
                list.add(spanSetting);
            }

            // An input of just "¥" becomes empty here, so the result is the tag run alone, or an
            // empty list when there is no tag.
            if (!TextUtils.isEmpty(priceText)) {
                SpanSetting spanSetting = new SpanSetting();
                spanSetting.setFontSize(14);
                spanSetting.setColor(colorId);
                spanSetting.setCharSequence(priceText);
                list.add(spanSetting);

                SpanSetting spanSetting1 = new SpanSetting();
                spanSetting1.setFontSize(10);
                spanSetting1.setColor(colorId);
                spanSetting1.setCharSequence("粮票");
                list.add(spanSetting1);
            }

            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * font0 sizes the integer part and font1 sizes the decimal part with its dot. isMoney wraps
     * the integer part in the commune_money_format string. Unlike the other two methods, this one
     * has no exception guard.
     */
    public static List<SpanSetting> getPrices(boolean isMoney,String price, int font0, int font1) {
        List<SpanSetting> list = new ArrayList<>();
        if (StringUtils.isNotEmpty(price)) {
            String priceText = price.replace("¥", "");
            // Splits on a literal dot. "12.50" gives ["12","50"], and "12." gives ["12"] because
            // trailing empty parts are dropped. "1.2.3" gives three parts, which match neither
            // branch and add nothing.
            String[] priceArray = priceText.split("\\.");
            if (priceArray != null) {
                if (priceArray.length == 1) {
                    if(isMoney){
                        list.add(new SpanSetting().setCharSequence(String.format(UIUtils.getString(R.string.commune_money_format), priceArray[0])).setFontSize(font0));
                    }else {
                        list.add(new SpanSetting().setCharSequence(priceArray[0]).setFontSize(font0));
                    }

                } else if (priceArray.length == 2) {
                    if(isMoney){
                        list.add(new SpanSetting().setCharSequence(String.format(UIUtils.getString(R.string.commune_money_format), priceArray[0])).setFontSize(font0));
                    }else {
                        list.add(new SpanSetting().setCharSequence(priceArray[0]).setFontSize(font0));
                    }
                    // The dot is put back in front of the decimal part, so "12.50" renders as "12"
                    // at font0 and ".50" at font1.
                    list.add(new SpanSetting().setCharSequence("." + priceArray[1]).setFontSize(font1));
                }
            }
        }
        return list;
    }

    /**
     * Same free and tag handling as getExchange, but with no unit run. The price goes through
     * commune_money_format, and a decimal price is split into an integer run at 14 and a decimal
     * run at 12.
     */
    public static List<SpanSetting> getPrices(String tag, String price, Integer colorId){
        try {
            if (TextUtils.isEmpty(price)) {
                return new ArrayList<>();
            }

            String priceText = price;
            if (priceText.contains("¥")) {
                priceText = priceText.replace("¥", "");
            }
            List<SpanSetting> list = new ArrayList<>();
            if ("免费".equals(priceText)) {
                SpanSetting spanSetting = new SpanSetting();
                spanSetting.setFontSize(14);
                spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_473F3F));
                spanSetting.setCharSequence(priceText);
                list.add(spanSetting);
                return list;
            }
            if (!TextUtils.isEmpty(tag)) {
                SpanSetting spanSetting = new SpanSetting();
                spanSetting.setFontSize(13);
                spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_837E7E));
                spanSetting.setCharSequence(tag);
                list.add(spanSetting);
            }

            if (!TextUtils.isEmpty(priceText)) {
                // "¥9.90" gives a formatted "9" at 14 and ".90" at 12. "9." splits to ["9"], so
                // the second run gets empty text.
                if(priceText.contains(".")){
                    String[] ps = priceText.split("\\.");
                    SpanSetting spanSetting = new SpanSetting();
                    spanSetting.setFontSize(14);
                    spanSetting.setColor(colorId);
                    spanSetting.setCharSequence(String.format(UIUtils.getString(R.string.commune_money_format), ps[0]));
                    list.add(spanSetting);

                    SpanSetting spanSetting2 = new SpanSetting();
                    spanSetting2.setFontSize(12);
                    spanSetting2.setColor(colorId);
                    spanSetting2.setCharSequence(ps.length>1?("." + ps[1]):"");
                    list.add(spanSetting2);
                }else {
                    SpanSetting spanSetting = new SpanSetting();
                    spanSetting.setFontSize(14);
                    spanSetting.setColor(colorId);
                    spanSetting.setCharSequence(String.format(UIUtils.getString(R.string.commune_money_format), priceText));
                    list.add(spanSetting);
                }
            }
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
