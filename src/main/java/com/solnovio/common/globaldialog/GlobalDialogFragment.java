/*
 * DialogFragment for global dialogs; its destruction lets GlobalDialogManager show the next queued
 * dialog.
 */
package com.solnovio.common.globaldialog;

import androidx.fragment.app.DialogFragment;

/**
 * Description:全局弹窗Fragment.
 *
 */

public class GlobalDialogFragment extends DialogFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalDialogManager.newInstance().over();
    }

}
