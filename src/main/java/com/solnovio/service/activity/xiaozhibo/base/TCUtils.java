package com.solnovio.service.activity.xiaozhibo.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * Small helpers of the live screens: sizes, time and text lengths, pictures.
 */
public class TCUtils {

    public static int dp2pxConvertInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Seconds as HH:mm:ss. */
    public static String formattedTime(long second) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /** Length where a character beyond ASCII (a Chinese one) counts twice. */
    public static int getCharacterNum(String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        int num = 0;
        for (int i = 0; i < content.length(); i++) {
            num += content.charAt(i) < 0x80 ? 1 : 2;
        }
        return num;
    }

    /** The first maxLength characters, followed by "..." when the text is longer. */
    public static String getLimitString(String source, int maxLength) {
        if (source == null) {
            return "";
        }
        return source.length() > maxLength ? source.substring(0, maxLength) + "..." : source;
    }

    public static void showPicWithUrl(Context context, ImageView view, String url, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
        } else {
            Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(view);
        }
    }
}
