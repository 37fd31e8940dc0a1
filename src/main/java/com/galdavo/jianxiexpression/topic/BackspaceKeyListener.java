/*
 * Forwards Backspace key-down events to handleBackspace and returns its result, which decides
 * whether the event is consumed; other keys and key-up events return false.
 */
package com.galdavo.jianxiexpression.topic;

import android.view.KeyEvent;
import android.view.View;

class BackspaceKeyListener  implements View.OnKeyListener {
    final TopicInputManager manager;
    BackspaceKeyListener(TopicInputManager manager) {
        this.manager = manager;
    }    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
            return manager.handleBackspace();else
            return false;
    }
}
