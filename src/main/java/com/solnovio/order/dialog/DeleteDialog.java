/*
 * Builds one confirmation AlertDialog in the constructor and shows it on each show() call; only
 * the positive button reaches the listener, while the negative one just closes the dialog.
 */
package com.solnovio.order.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks before deleting; the listener runs only when the user confirms.
 */
public class DeleteDialog {

    public interface DialogOnClickListener {
        void ClickPosition();
    }

    private final AlertDialog mDialog;

    public DeleteDialog(Context context, final DialogOnClickListener listener) {
        mDialog = new AlertDialog.Builder(context)
                .setMessage("确定要删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    // A null listener is allowed; the delete button then only closes the dialog.
                    if (listener != null) {
                        listener.ClickPosition();
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
