/*
 * A lazily created, synchronized singleton holds one pinyin output format set to lowercase without
 * tone marks. getSelling walks the text one char at a time and appends each character's first
 * pinyin reading, or the character itself when the library returns none. getPingYin is the same
 * call.
 */
package com.solnovio.usercenter.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into pinyin for the letter index; other characters are kept as they are.
 */
public class CharacterParser {

    private static CharacterParser sInstance;

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * synchronized, so two threads cannot each create an instance on first use.
     */
    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    /**
     * Pinyin of a whole phrase, e.g. "一栋" gives "yidong".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format is fixed in the constructor; if this is thrown, it is logged and the
                // char falls through to be copied unchanged.
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // Characters with several readings keep only the first one listed; letters, digits
                // and other non-Chinese chars get no array and are copied as they are.
                buffer.append(pinyin[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    public String getPingYin(String chs) {
        return getSelling(chs);
    }
}
