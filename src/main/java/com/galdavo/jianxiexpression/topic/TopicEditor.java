/*
 * Operations of a topic-aware chat editor, implemented by TopicInputManager; TopicText relies on
 * getText, getTopics and insertTopic to turn the editor's content into tagged text.
 */
package com.galdavo.jianxiexpression.topic;

import android.widget.EditText;

import java.util.ArrayList;

public  interface TopicEditor {

    public void setMaxLength(final int maxlength);

    public boolean insertTopic(Topic topic);

    public void detach(final EditText editText);

    public String getText();

    public ArrayList<Topic> getTopics();

    public void addTopics(final ArrayList<Topic> topics);

    public void adjustSelection(int selStart, int selEnd);
}
