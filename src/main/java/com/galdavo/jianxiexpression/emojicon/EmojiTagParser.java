/*
 * Rewrites [e]…[/e] tags in a message into plain text. Each tag's inner code, with its colons
 * dropped, is looked up in EmojiTextConverter.aliases. The bracketed hex tokens in the alias value
 * are then turned into the characters of those code points. A tag with no alias becomes "[表情]",
 * and null or empty input gives an empty string.
 */
package com.galdavo.jianxiexpression.emojicon;

import android.text.TextUtils;

import com.galdavo.jianxiexpression.emojicon.unicode.EmojiCodePoints;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiTagParser {
    public static String parse(String text) {
        return parseEmojiTags(text);
    }

    public static String parseEmojiTags(String body) {
        if (TextUtils.isEmpty(body)) {
            return "";
        }

        String patternStr = "\\[e\\](.*?)\\[/e\\]";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(body);

        String emojiTag = null;
        while (matcher.find()) {
            String fullTag = matcher.group();
            emojiTag = fullTag;
            if (emojiTag.contains(":")) {
                emojiTag = emojiTag.replaceAll(":", "");
            }

            // Drops the 3-char "[e]" and the 4-char "[/e]": "[e]:smile:[/e]" yields "smile".
            String code = emojiTag.substring(3, emojiTag.length() - 4);

            String emojiBaroptName = EmojiTextConverter.aliases.get(code);
            if (emojiBaroptName != null) {
                String emojiCode = parseHexEmojis(emojiBaroptName);
                // replace swaps every copy of the tag, so later repeats of it are already gone.
                body = body.replace(fullTag, emojiCode);
            } else {
                body = body.replace(fullTag, "[表情]");
            }
        }

        return body;
    }

    private static String parseHexEmojis(String body) {
        String temstr = body;
        Pattern pattern = Pattern.compile("(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])");
        Matcher matcher = pattern.matcher(temstr);

        while (matcher.find()) {
            String key = matcher.group();
            // "[1f600]" parses as hex 0x1F600 and becomes that character; a token that isn't hex
            // makes parseInt throw.
            String s = EmojiCodePoints.fromCodePoint(Integer.parseInt(key.replace("[","").replace("]", ""), 16));
            body = body.replace(key, s);

        }

        return body;
    }
}
