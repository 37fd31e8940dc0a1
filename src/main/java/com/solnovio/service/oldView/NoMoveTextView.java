/*
 * An ExpressionTextView that discards finger-move events before its own handlers see them, while
 * down, up and other actions dispatch normally.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galdavo.jianxiexpression.widget.ExpressionTextView;

public class NoMoveTextView extends ExpressionTextView {
    public NoMoveTextView(Context context) {
        super(context);
    }

    public NoMoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMoveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true without calling super reports each move as consumed, so this view's touch
        // listener and onTouchEvent never receive it.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
