/*
 * Price text helpers: a struck-through "¥ price " for original prices, two-decimal formatting,
 * span settings for price text, and a size split that draws the decimal part slightly smaller.
 */
package com.solnovio.discover.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import com.dorvilin.ui.span.SpanSetting;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DiscoverUtil {

    /**
     * Returns null for a null or empty string; a non-numeric string makes Float.parseFloat throw
     * NumberFormatException.
     */
    public static SpannableString addLine(String marketPrice){
        if (TextUtils.isEmpty(marketPrice)
                ){
            return null;
        }
        float market_price = Float.parseFloat(marketPrice);
        SpannableString span =new SpannableString("¥ "+ floatToTowDecima(market_price)+" ");

        // The end index covers "¥ " plus the digits plus the trailing space, so the whole text is
        // struck; 12.5 gives "¥ 12.50 ", length 8 = 5 + 3.
        span.setSpan(new StrikethroughSpan(), 0, (floatToTowDecima(market_price).length()+3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }
    public static SpannableString addLine(float market_price){
        SpannableString span =new SpannableString("¥ "+ floatToTowDecima(market_price)+" ");

        span.setSpan(new StrikethroughSpan(), 0, (floatToTowDecima(market_price).length()+3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    public static String floatToTowDecima(float f) {
        // Zero prints as "0", not "0.00"; any other value gets two decimals, so 3 gives "3.00".
        if (f == 0) return "0";
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f);
    }

    /**
     * Gives a bold size-12 ¥ only when cut is true, then the price in bold size 15, then a plain
     * trailing space.
     */
    public static ArrayList<SpanSetting> getPriceSize(String spu_price, boolean cut) {
        ArrayList<SpanSetting> data = new ArrayList<>();

        if (cut) {
            data.add(new SpanSetting().setCharSequence("¥").setFontSize(12).setBold(true));
        }

        data.add(new SpanSetting().setCharSequence(spu_price).setFontSize(15).setBold(true));

        data.add(new SpanSetting().setCharSequence(" "));
        return data;
    }

    /***
     *
     * @param price 价格字符串，含小数点时小数部分缩小显示
     * @param cut 是否 加上 ¥ 符号，true 加  ，false 不加
     */
    public static SpannableString setPriceSize(String price, boolean cut) {
        if (cut) {
            price = "¥" + price;
        }
        SpannableString ss = new SpannableString(price);

        // Example: "12.50" with cut becomes "¥12.50"; "¥12" (0 to 3) keeps size 1 and ".50" (3 to
        // 6) is drawn at 0.9. Without a dot, no span is set.
        if (price.contains(".")) {
            RelativeSizeSpan absoluteSizeSpan = new RelativeSizeSpan(1);
            RelativeSizeSpan absoluteSizeSpan1 = new RelativeSizeSpan(0.9f);
            String[] split = price.split("\\.");
            ss.setSpan(absoluteSizeSpan, 0, split[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(absoluteSizeSpan1, split[0].length(), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
