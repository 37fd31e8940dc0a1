/*
 * Builds one styled string from a sequence of SpanSetting entries and puts it into a TextView.
 * Each entry becomes either an image span over a placeholder word or a text span, which is normal
 * or clickable, and the pieces are appended in list order. Size and color left at zero are filled
 * from the view before the span is made.
 */
package com.dorvilin.ui.span;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpanTextUtils {


    private static boolean check(List<SpanSetting> settings) {
        return settings != null && settings.isEmpty() == false;
    }

    /**
     * 设置多个SpanSetting
     */
    public static void setText(TextView textView, SpanSetting... spanSettings) {
        // An empty argument list leaves the view untouched; otherwise the entries are copied in
        // order into the list overload.
        if (spanSettings.length > 0) {
            List<SpanSetting> spanSettingList = new ArrayList<SpanSetting>();
            for (int i = 0; i < spanSettings.length; i++) {
                spanSettingList.add(spanSettings[i]);
            }
            setText(textView, spanSettingList);
        }
    }

    /**
     * Sp转换成PX
     */
    private static int sp2px(Context context, float spValue) {
        // Rounds half up for positive values: 15sp at a scaledDensity of 1.5 gives 22.5 + 0.5 = 23
        // px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 设置多个SpanSetting
     */
    public static void setText(TextView textView, List<SpanSetting> spanSettings) {
        // An empty list falls through, appends nothing and so leaves the view's current text
        // unchanged.
        if (textView == null || spanSettings == null) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (check(spanSettings)) {
            for (int i = 0; i < spanSettings.size(); i++) {
                SpanSetting spanSetting = spanSettings.get(i);
                if (spanSetting != null) {
                    // A positive pic wins over any text: the entry's own text is overwritten with
                    // the placeholder, which the image span then covers.
                    if (spanSetting.getPic() > 0) {
                        spanSetting.setCharSequence("icon");
                        SpannableString s = new SpannableString(spanSetting.getCharSequence());
                        s.setSpan(new VerticalImageSpan(textView.getContext(), spanSetting.getPic(), spanSetting.getScaleX(), spanSetting.getScaleY()), 0, spanSetting.getCharSequence().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(s);
                    } else {
                        // Null or empty text entries are skipped and add nothing.
                        if (spanSetting.getCharSequence() != null && TextUtils.isEmpty(spanSetting.getCharSequence().toString()) == false) {
                            SpannableString spannableString = new SpannableString(spanSetting.getCharSequence());

                            // Nonzero size is in sp and gets converted; zero takes the view's
                            // size, which getTextSize already gives in pixels.
                            float fontSize = spanSetting.getFontSize();
                            if (fontSize != 0) {
                                fontSize = sp2px(textView.getContext(), fontSize);
                            } else {
                                fontSize = textView.getTextSize();
                            }
                            // Zero color is written back into the setting, so reusing the entry
                            // keeps this view's color.
                            if (spanSetting.getColor() == 0) {
                                spanSetting.setColor(textView.getCurrentTextColor());
                            }
                            // The click span gets index i, counted over the full list including
                            // skipped entries; only the normal span receives the computed size.
                            if (spanSetting.getOnClickSpan() == null) {
                                spannableString.setSpan(new NormalSpan(spanSetting, (int) fontSize), 0, spanSetting.getCharSequence().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(new CustomClickSpan(spanSetting, i), 0, spanSetting.getCharSequence().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            spannableStringBuilder.append(spannableString);
                        }

                    }
                }
            }
        }
        if (spannableStringBuilder.length() > 0) {
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setText(spannableStringBuilder);
        }
    }

}
