/*
 * One dialog button: an icon resource, a label and the click action that ShareBuilder runs after
 * dismissing the dialog. The no-argument constructor leaves the listener null, and the dialog
 * click handler then skips the action.
 */
package com.solnovio.home.helper.share;

import android.view.View;

public class ShareItem {

    private View.OnClickListener listener;
    private String text;
    private int drawable;

    public ShareItem() {
    }

    public int getDrawable() {
        return drawable;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getText() {
        return text;
    }

    public ShareItem(int drawable, String text, View.OnClickListener listener) {
        this.drawable = drawable;
        this.text = text;
        this.listener = listener;
    }
}
