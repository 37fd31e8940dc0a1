/*
 * An EditText whose input connection is wrapped so that backspace reaches the app even from input
 * methods that delete through deleteSurroundingText instead of sending key events. A backward
 * delete of exactly one character is turned into a DEL key down/up pair. A DEL key-down is then
 * handed to the registered OnDelKeyEventListener, which consumes it in place of the normal
 * deletion. With no listener set, every event passes on to the wrapped connection unchanged.
 */
package com.solnovio.pay.oldcashier;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Delete框无法退格删除的bug修复
 *
 */
public class OldImeDelBugFixedEditText extends AppCompatEditText {

    public OldImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public OldImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OldImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // A new wrapper is built around each connection the base class creates, so the delete
        // handling applies to every input session.
        return new ZanyInputConnection(inputConnection, true);
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            //部分输入法，删除键无key事件，模拟一下~
            if (beforeLength == 1 && afterLength == 0) {
                // The up event is sent only if the down event returned true, because &&
                // short-circuits; the up event always goes to the wrapped connection, since the
                // override intercepts only ACTION_DOWN.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                //处理删除逻辑
                if (delKeyEventListener != null) {
                    // Returning true here means the view deletes nothing itself, so the listener
                    // must remove the character if that is wanted.
                    delKeyEventListener.onDeleteClick();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    /**
     * Null until a listener is set; passing null again restores the default deletion.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

}
