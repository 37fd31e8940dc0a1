/*
 * Groups static text helpers: full-width to half-width conversion, a positive-integer check,
 * full-width punctuation normalization, and a TextView that folds long text to four lines with a
 * clickable expand label. showAll posts its work to the view, so line counts come from a finished
 * layout, then rebuilds the text as SpanTextUtils spans. The helpers share no state apart from the
 * two constants that showAll appends.
 */
package com.solnovio.service.oldutils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.OnClickSpan;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.service.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static final String ellipsis = "…";
    /**
     * Label of the clickable span in showAll; tapping it restores the full text.
     */
    public static final String replaceStr = "全部";

    /**
     * 全角转半角
     */
    public static String ToDBC(String input) {
        // Maps the ideographic space U+3000 to an ASCII space, and the full-width block
        // U+FF01–U+FF5E to ASCII 33–126 by subtracting 65248; for example 'Ａ' (65313) becomes 'A'
        // (65). input must not be null.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Returns true only when the trimmed text of o parses as an int above zero: "12" gives true,
     * while "0", "-3" and "abc" give false, the last after printing the parse error. A null o
     * throws, since only NumberFormatException is caught.
     */
    public static boolean num(Object o) {
        int i = 0;

        try {
            i = Integer.parseInt(o.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (i > 0) {
            return true;
        }
        return false;
    }

    /**
     * Searches for a prefix of str whose measured width is at most width[0] and within one size of
     * it. It returns null when width[0] is at least size times the length, a rough estimate that
     * the whole string fits. For width 100, size 10 and 20 characters the estimate is 200, so the
     * scan runs from index t, and it restarts from t/2 once a prefix overshoots.
     */
    private static String pickUpString(Paint paint, String str, float[] width, float size, final int t) {
        if (!TextUtils.isEmpty(str)) {
            int i = (int) size * str.length();//计算中文和数字，标点符号混合的占用
            if (width[0] >= i) {
                return null;
            }
            for (int index = t; index < str.length(); index++) {
                if (paint.measureText(str, 0, index) <= width[0] && paint.measureText(str, 0, index) >= width[0] - size) {
                    return str.substring(0, index);
                }
                if (paint.measureText(str, 0, index) > width[0]) {
                    return pickUpString(paint, str, width, size, t / 2);
                }
            }
        }
        return null;
    }

    /**
     * 超过4行时只显示4行，末尾加上{@code ellipsis}和可点击的{@code replaceStr}，点击后展开全文
     */
    public static void showAll(final String source, final TextView textView) {
        if (textView == null) {
            return;
        }
        // A generous limit lets the first layout report up to 50 lines before the text is folded
        // to four.
        textView.setMaxLines(50);
        textView.setText(source);
        // Runs after the view has laid out, when getLineCount and getLayout reflect the text set
        // above.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int count = textView.getLineCount();
                int end = 0;
                int start = 0;

                if (count > 4) {
                    end = 0;
                    textView.setMaxLines(4);
                    int i = 0;

                    // Walks the lines only to find end, the character offset where the fourth line
                    // (index 3) ends; start is used only by the log.
                    while (i < count) {

                        end = textView.getLayout().getLineEnd(i);

                        Log.v("showAll", end + "|||" + source.substring(start, end) + "|||" + textView.getLayout().getLineWidth(i));

                        if (i == 3) {

                            break;
                        }
                        start = end;
                        i++;
                    }


                    List<SpanSetting> settingList = new ArrayList<SpanSetting>();

                    // First span: the body up to three characters before the fourth line's end, in
                    // the view's own size and color; if that line ends at offset 120, characters
                    // 0–116 are kept.
                    SpanSetting spanSetting = new SpanSetting();
                    spanSetting.setFontSize(UIUtils.px2sp(textView.getTextSize()));
                    spanSetting.setColor(textView.getTextColors().getDefaultColor());
                    // 截掉末尾几个字符，为省略号和"全部"留出位置
                    spanSetting.setCharSequence(source.substring(0, end - 2 - 1));

                    settingList.add(spanSetting);

                    spanSetting = new SpanSetting();
                    spanSetting.setFontSize(UIUtils.px2sp(textView.getTextSize()));
                    spanSetting.setColor(textView.getTextColors().getDefaultColor());
                    spanSetting.setCharSequence(ellipsis);

                    settingList.add(spanSetting);


                    // Third span is the label in color c_F39910. Its click lifts the line limit,
                    // restores the plain source and drops the movement method, so the text no
                    // longer handles link taps.
                    spanSetting = new SpanSetting();
                    spanSetting.setFontSize(UIUtils.px2sp(textView.getTextSize()));
                    spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_F39910));
                    spanSetting.setOnClickSpan(new OnClickSpan() {
                        @Override
                        public void onClick(SpanSetting spanSetting, int currentSelectIndex) {
                            textView.setMaxLines(Integer.MAX_VALUE);
                            textView.setText(source);
                            textView.measure(0, 0);
                            textView.setMovementMethod(null);


                        }

                    });
                    spanSetting.setCharSequence(replaceStr);

                    settingList.add(spanSetting);

                    SpanTextUtils.setText(textView, settingList);

                    // LinkMovementMethod routes touches to the clickable span; without it the
                    // label would not respond.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Four lines or fewer: the text is shown unchanged, and the 50-line limit
                    // stays in place.
                    textView.setText(source);
                }

            }
        });
    }

    /**
     * Replaces full-width punctuation with ASCII, e.g. "：" becomes ":" and both "“" and "”" become
     * '"'. It also turns "-" into "至", then deletes 『 and 』 and trims. Each destStrArray entry is
     * used as a regular expression, with the entry at the same index in sourceStrArray as its
     * replacement, so the two arrays must stay aligned.
     */
    public static String stringFilter(String str) {
        String[] sourceStrArray = {":", "]", "[", "(", ")", "%", "?", ".", "!", "\"", "\"", "'", ",", "[.]", ";", "...", "至",};
        String[] destStrArray = {"：", "】", "【", "（", "）", "％", "？", "。", "！", "“", "”", "‘", "，", "。", "；", "……", "-"};

        for (int i = 0; i < destStrArray.length; i++) {
            str = str.replaceAll(destStrArray[i], sourceStrArray[i]);//遍历查找并替换出现的特殊字符
        }

        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

}
