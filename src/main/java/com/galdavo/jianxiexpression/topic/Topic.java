package com.galdavo.jianxiexpression.topic;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;

public class Topic implements Serializable {

    /**
     * 聊天框的默认 话题颜色
     */
    public static int topicColor = Color.parseColor("#F39910");
    // Index pointing to the start character of span
    private int start;
    // Index pointing to the end character of span
    private int end;
    private int topicId = -1;
    private int color = topicColor;
    private String delimiter = "";
    private String text = "";
    // Length of the span markup
    private int markupLength;

    /**
     * @param text Topic 内容
     */
    public Topic(int topicId, String text) {
        this.topicId = topicId;
        this.text = (text == null) ? "" : text;
        // markupLength is fixed here, so end is always start plus this length; delimiter is never
        // changed in this class, so the markup equals the text.
        this.markupLength = getMarkup().length();
    }

    /**
     * @param start Set the index pointing to the start character of span
     */

    public void setStart(int start) {
        this.start = start;
        // End is exclusive: a topic "ab" set at 3 covers offsets 3 to 5.
        this.end = start + markupLength;
    }

    public int getTopicId() {
        return topicId;
    }

    /**
     * Get the text of Topic
     *
     * @return String
     */
    public String getText() {
        return text;
    }

    public String getDelimiter() {
        return delimiter;
    }

    /**
     * Converts the Topic into a Spannable and then returns it
     *
     * @return Spannable
     */
    public Spannable toSpannable() {
        ForegroundColorSpan span = new ForegroundColorSpan(this.color);
        Spannable spannable = new SpannableString(getMarkup());
        // INCLUSIVE_EXCLUSIVE means text typed at the topic's start takes its colour, while text
        // typed at its end does not.
        spannable.setSpan(span, 0, markupLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Gets the index pointing to the start character of span
     *
     * @return int
     */
    public int getStart() {
        return this.start;
    }

    /**
     * Gets the span markup
     *
     * @return String
     */
    public String getMarkup() {
        return String.format("%1$s%2$s%3$s", getDelimiter(), text, getDelimiter());
    }

    /**
     * Gets the index pointing to the end character of span
     *
     * @return int
     */
    public int getEnd() {
        return this.end;
    }

}
