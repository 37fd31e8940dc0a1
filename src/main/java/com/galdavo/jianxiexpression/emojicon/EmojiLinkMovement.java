/*
 * Turns touches on a TextView into clicks on the ClickableSpan under the finger, but only for a
 * quick tap. A press over a span selects the span's text and stamps the time, and the release
 * clicks the span only if it comes less than 500 ms later. A press or release that misses every
 * span clears the selection, and every event then goes on to LinkMovementMethod. One shared
 * instance serves all widgets, so they share lastClickTime.
 */
package com.galdavo.jianxiexpression.emojicon;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class EmojiLinkMovement extends LinkMovementMethod {
    private static EmojiLinkMovement instance;
    private long lastClickTime;


    public static EmojiLinkMovement getInstance() {
        if (null == instance) {
            instance = new EmojiLinkMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch point into layout coordinates: x 120 with 20 px of left padding and
            // no scroll gives 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        // When several spans overlap the offset, only the first one is clicked.
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));

                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
