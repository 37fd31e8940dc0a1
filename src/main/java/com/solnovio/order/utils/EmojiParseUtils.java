/*
 * Converts chat text between local and server form: outgoing text passes through unchanged,
 * incoming [e]...[/e] markup becomes a placeholder, and convert rewrites code points found in
 * EmojiTextConverter.codes as bracketed hex keys, using toCodePointArray to split the text.
 */
package com.solnovio.order.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.galdavo.jianxiexpression.emojicon.EmojiTextConverter;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情处理<br>
 * 发送前的处理，接受到的处理
 */
public class EmojiParseUtils {
    private static final String START_CHAR = "[";
    private static final String END_CHAR = "]";

    /**
     * 表情处理 发送到服务器，目前原样返回
     */
    public static String sendToServer(String data, Context context) {
        return data;
    }

    @SuppressLint("NewApi")
    private static String convert(byte[] bytes, Context context) {
        try {
            String str = new String(bytes, StandardCharsets.UTF_8);
            int[] codePointArray = toCodePointArray(str);
            String result = "";
            int byteIndex = 0;
            for (int i = 0; i < codePointArray.length; i++) {
                String key = Integer.toHexString(codePointArray[i]);
                context.getResources();
                try {
                    // A code point counts as an emoji when its lowercase hex in brackets maps to a
                    // non-empty code; U+1F600 gives the key "[1f600]", which is appended in place
                    // of the character.
                    if (!TextUtils.isEmpty(EmojiTextConverter.codes.get("[" + key + "]"))) {
                        String emoji = "[" + key + "]";
                        result = result + emoji;
                        // a known emoji code point spans one extra char in the source string
                        byteIndex++;
                    } else {
                        // Other chars are copied by index, shifted by byteIndex for each emoji's
                        // extra char; an out-of-range index is swallowed by the inner catch and
                        // that char is dropped.
                        result = result + str.toCharArray()[i + byteIndex];
                    }
                } catch (Exception e) {
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failures outside the per-character catch yield null rather than partial text.
        return null;
    }

    private static String convertBytes(String chinese, Context context) {
        return convert(chinese.getBytes(), context);
    }

    /**
     * 表情处理 服务器到本地<br>
     * 将 [e]...[/e] 表情标记替换为 [表情]
     */
    public static String parseServerFilter(String data) {
        // Non-greedy, so "[e]a[/e][e]b[/e]" gives two matches, not one spanning both.
        String regex = "\\[e\\](.*?)\\[/e\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(data);
        String picName;
        String content;
        String timID;
        while (matcher.find()) {
            picName = matcher.group();
            if (picName.contains(":")) {
                picName = picName.replaceAll(":", "");
            }
            // Strips "[e]" (3 chars) and "[/e]" (4 chars): "[e]smile[/e]" yields "smile".
            content = picName.substring(3, picName.length() - 4);
            timID = EmojiTextConverter.aliases.get(content);
            // Replaces every copy of the match text while the matcher keeps scanning the original
            // input, so "hi[e]a[/e]" becomes "hi[表情]".
            data = data.replace(matcher.group(), "[表情]");
        }
        return data;
    }

    private static int[] toCodePointArray(String str) {
        char[] ach = str.toCharArray();
        int len = ach.length;
        int[] acp = new int[Character.codePointCount(ach, 0, len)];
        int j = 0;

        for (int i = 0; i < len; ) {
            final int cp = Character.codePointAt(ach, i);
            acp[j++] = cp;
            // Advances 2 chars past a surrogate pair and 1 otherwise, so each array slot holds one
            // code point.
            i += Character.charCount(cp);
        }
        return acp;
    }
}
