package com.galdavo.jianxiexpression.emojicon;

import com.galdavo.jianxiexpression.emojicon.unicode.EmojiCodePoints;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set of the expression panel. An emoji travels in text either as its unicode
 * character, as a "[hex]" token (e.g. "[1f604]") or as a "[e]name[/e]" tag with its short name.
 */
public class EmojiTextConverter {

    /**
     * "[hex]" token to short name, in panel order.
     */
    public static final Map<String, String> codes = new LinkedHashMap<>();

    /**
     * Short name to "[hex]" token.
     */
    public static final Map<String, String> aliases = new LinkedHashMap<>();

    private static final Pattern TOKEN = Pattern.compile("(\\[[a-zA-Z0-9_\\u4e00-\\u9fa5]+\\])");

    static {
        String[][] emojis = {
                {"1f604", "smile"}, {"1f603", "smiley"}, {"1f600", "grinning"}, {"1f60a", "blush"},
                {"1f609", "wink"}, {"1f60d", "heart_eyes"}, {"1f618", "kissing_heart"}, {"1f61a", "kissing_closed_eyes"},
                {"1f633", "flushed"}, {"1f60c", "relieved"}, {"1f601", "grin"}, {"1f61c", "stuck_out_tongue_winking_eye"},
                {"1f61d", "stuck_out_tongue_closed_eyes"}, {"1f612", "unamused"}, {"1f60f", "smirk"}, {"1f613", "sweat"},
                {"1f614", "pensive"}, {"1f61e", "disappointed"}, {"1f616", "confounded"}, {"1f625", "disappointed_relieved"},
                {"1f630", "cold_sweat"}, {"1f628", "fearful"}, {"1f623", "persevere"}, {"1f622", "cry"},
                {"1f62d", "sob"}, {"1f602", "joy"}, {"1f632", "astonished"}, {"1f631", "scream"},
                {"1f620", "angry"}, {"1f621", "rage"}, {"1f62a", "sleepy"}, {"1f637", "mask"},
                {"1f47f", "imp"}, {"1f47d", "alien"}, {"1f44d", "thumbsup"}, {"1f44e", "thumbsdown"},
                {"1f44c", "ok_hand"}, {"1f44f", "clap"}, {"1f64f", "pray"}, {"2764", "heart"},
                {"1f494", "broken_heart"}, {"1f389", "tada"}, {"1f339", "rose"}, {"1f382", "birthday"},
        };
        for (String[] emoji : emojis) {
            String token = "[" + emoji[0] + "]";
            codes.put(token, emoji[1]);
            aliases.put(emoji[1], token);
        }
    }

    /**
     * Replaces every known "[hex]" token and "[name]" of the set by its emoji character; other
     * bracketed text stays as it is.
     */
    public static String convert(String text) {
        if (text == null || text.isEmpty()) {
            return text == null ? "" : text;
        }
        Matcher matcher = TOKEN.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String token = matcher.group();
            String hexToken = codes.containsKey(token) ? token : aliases.get(token.substring(1, token.length() - 1));
            String replacement = token;
            if (hexToken != null) {
                replacement = EmojiCodePoints.fromCodePoint(Integer.parseInt(hexToken.substring(1, hexToken.length() - 1), 16));
            }
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * The emoji characters of the panel, in order.
     */
    public static String[] panelEmojis() {
        String[] result = new String[codes.size()];
        int i = 0;
        for (String token : codes.keySet()) {
            result[i++] = EmojiCodePoints.fromCodePoint(Integer.parseInt(token.substring(1, token.length() - 1), 16));
        }
        return result;
    }
}
