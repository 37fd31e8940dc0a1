package com.dorvilin.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Plain system alert built in a chain: title, message, a confirm and a cancel button. A button
 * whose text is empty is left out.
 */
public class DialogAlert {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;
    private boolean cancel = true;

    private DialogAlert(Context context) {
        this.context = context;
    }

    public static DialogAlert create(Context context) {
        return new DialogAlert(context);
    }

    /**
     * Whether the back key and an outside touch close the dialog; true unless set.
     */
    public DialogAlert setCancel(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    public DialogAlert setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogAlert setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogAlert setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public DialogAlert setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DialogAlert setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogAlert setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Without a context nothing is shown. A button with no listener just closes the dialog.
     */
    public void show() {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancel);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(confirmText, confirmListener);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancel);
        dialog.show();
    }
}
