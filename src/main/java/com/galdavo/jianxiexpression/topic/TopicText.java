/*
 * Converts between editor text with topics and a tagged string form. toPlainText refreshes the
 * editor's topics, sorts them by start offset and wraps each one's markup in a [t id=N]...[/t] tag
 * inside the surrounding text. highlight works the other way: it replaces each tag in a received
 * string with the bare topic name, covered by a clickable span that reports a Topic to a
 * TopicClickListener and takes its color from that listener. parseId turns the tag's digits into
 * the topic id.
 */
package com.galdavo.jianxiexpression.topic;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicText {

    public static String toPlainText(TopicEditor editor){
        if(editor == null){
            return "";
        }
        String  plainText = editor.getText();
        ArrayList<Topic> topics = editor.getTopics();
        if(topics != null && !topics.isEmpty()){
            // Inserting no topic refreshes the offsets from the current text, since the user may
            // have typed or deleted around the topics; a topic whose text is gone is dropped.
            editor.insertTopic(null);
        }
        // If no topics remain after the refresh, the text is returned unchanged.
        if(topics == null || topics.isEmpty()){
            return plainText;
        }
        // Sorts the editor's own list in place.
        Collections.sort(topics,new TopicPositionComparator());
        StringBuffer buffer = new StringBuffer();
        String srcText = editor.getText();
        // For each topic, appends the text since the previous topic's end (or since 0 for the
        // first), then the tag; after the last topic the rest of the text follows. For "hi ab!"
        // with topic id 3 at 3..5, the result is "hi [t id=3]ab[/t]!".
        for(int i = 0 ; i < topics.size() ; i++){
            Topic topic = topics.get(i);
            if(i == 0){
                buffer.append( srcText.substring(0, topic.getStart()) );
                buffer.append( String.format("[t id=%1$s]%2$s[/t]", topic.getTopicId(), topic.getMarkup()) );
            }
            if(i > 0 && i <= topics.size() -1){
              Topic pre = topics.get(i-1);
                buffer.append( srcText.substring(pre.getEnd(), topic.getStart()) );
                buffer.append( String.format("[t id=%1$s]%2$s[/t]", topic.getTopicId(), topic.getMarkup()) );
            }
            if(i == topics.size()-1) {
                buffer.append( srcText.substring(topic.getEnd()) );
            }
        }
        return buffer.toString();
    }



    /**
     * 处理包含 Topic 格式的文字，对其加上点击效果
     * text 格式： [t id=1]标签[/t]
     */
    public static Spannable highlight(CharSequence string, final  TopicClickListener<Topic> listener) {

        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf(string);

        if(!TextUtils.isEmpty(string)){
            // Each pass rescans the current builder and replaces the first tag with its name, so
            // later matches are found in the already shortened text; the loop stops when find
            // fails. "go [t id=7] news [/t]!" becomes "go news!", with "news" clickable for id 7.
            while (true){
                // find the topic tag
                Pattern p = Pattern.compile("\\[t\\s+id\\s*=\\s*(\\d+)\\s*\\]\\s*(.+?)\\s*\\[/t\\]");
                Matcher m = p.matcher(spannableString.toString());
                if(!m.find()) break;
                String group = m.group();
                // Group 1 holds the digits and group 2 the name, with surrounding spaces trimmed
                // by the pattern's \s* parts.
                int id = parseId(group.replaceAll("\\[t\\s+id\\s*=\\s*(\\d+)\\s*\\]\\s*(.+?)\\s*\\[/t\\]", "$1"));
                String topicName = group.replaceAll("\\[t\\s+id\\s*=\\s*(\\d+)\\s*\\]\\s*(.+?)\\s*\\[/t\\]", "$2");
                int start = m.start(),end = m.end();
                try{
                    SpannableString topicStr = new SpannableString(topicName);
                    topicStr.setSpan(new TopicClickSpan<>(new Topic(id,topicName), listener), 0, topicName.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.replace(start, end, topicStr, 0, topicName.length());
                }catch (Exception e){
                   e.printStackTrace();
                }
            }

        }

        return spannableString;
    }


    /**
     * String转Integer，如果失败返回-1
     *
     * @param str
     * @return int
     */
    public static final int parseId(String str) {
        int val = -1;
        try {
            // Null or empty input gives -1 without parsing, and digits beyond int range throw and
            // also give -1: "12" gives 12, while "99999999999" gives -1.
            val = TextUtils.isEmpty(str)?-1:Integer.parseInt(str);
        } catch (NumberFormatException e) {
            Log.e("TopicInputHelper",str + " : 转 Interger 失败！");
        }
        return val;
    }

    /**
     * Keeps the Topic built from the tag and hands it to the listener on click; with no listener,
     * clicks do nothing and the link color from super stays.
     */
    private static class  TopicClickSpan<TopicEvent> extends ClickableSpan implements View.OnClickListener {
        private TopicEvent topic;
        private TopicClickListener listener = null;
        public  TopicClickSpan(TopicEvent topic, TopicClickListener listener){
            this.topic = topic;
            this.listener = listener;
        }
        @Override
        public void onClick(View widget) {
            if(listener != null && topic != null)
                listener.onClickTopic(topic);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setAntiAlias(true);//                    设置为抗锯齿
            // The listener's color replaces the link color set by super, and the underline is
            // always turned off.
            if (listener != null) {
                ds.setColor(listener.topicTagColor());
            }
            ds.setUnderlineText(false);
        }
    }

    /**
     * 点击
     */
    public static abstract class TopicClickListener<TopicEvent> {

        /**
         * Override to change the tag color; the default is Topic.topicColor.
         */
        public int topicTagColor() {
            return Topic.topicColor;
        }
        public abstract void onClickTopic(TopicEvent topic);
    }
}
