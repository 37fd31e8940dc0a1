package com.galdavo.jianxiexpression.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galdavo.jianxiexpression.emojicon.EmojiconEditText;
import com.galdavo.jianxiexpression.topic.TopicEditor;
import com.galdavo.jianxiexpression.topic.TopicInputManager;

/**
 * Emoji edit text that also holds topics: the topic handler inserts them and keeps the cursor
 * out of them.
 */
public class ExpressionEditText extends EmojiconEditText {

    private TopicInputManager mTopicHandler;

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopicHandler = new TopicInputManager(this);
    }

    public ExpressionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTopicHandler = new TopicInputManager(this);
    }

    public TopicEditor getTopicHandler() {
        return mTopicHandler;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called by the super constructor too, before the handler exists.
        if (mTopicHandler != null) {
            mTopicHandler.adjustSelection(selStart, selEnd);
        }
    }
}
