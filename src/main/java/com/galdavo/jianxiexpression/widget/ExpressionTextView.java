package com.galdavo.jianxiexpression.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galdavo.jianxiexpression.emojicon.EmojiconTextView;

/**
 * Text view for content that carries emoji tokens and web links.
 */
public class ExpressionTextView extends EmojiconTextView {

    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
