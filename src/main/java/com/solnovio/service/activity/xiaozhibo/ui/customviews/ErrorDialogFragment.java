/*
 * Shows a non-cancellable alert whose title is the "errorMsg" string from the fragment's
 * arguments; its one button closes the dialog and finishes the host activity.
 */
package com.solnovio.service.activity.xiaozhibo.ui.customviews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 
 * 错误对话框
 *
 */
public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments bundle must be set before the dialog is created, because getArguments() is
        // dereferenced here directly.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(getArguments().getString("errorMsg"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Finishing the activity ties the error to leaving the screen, not just to
                        // closing the dialog.
                        getActivity().finish();
                    }
                })
                .create();

        // These calls on the created dialog take effect after the builder's setCancelable(true),
        // so back presses and outside touches do not close it and the button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
