package com.solnovio.service.activity.xiaozhibo.ui;

import android.os.Bundle;

import com.solnovio.service.activity.xiaozhibo.ui.customviews.ErrorDialogFragment;
import com.solnovio.service.oldbase.BaseActivity;

/**
 * Base of the older live screens: an error shows a dialog whose button closes the screen.
 */
public class TCBaseActivity extends BaseActivity {

    protected void showErrorAndQuit(String errorMsg) {
        if (isFinishing()) {
            return;
        }
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("errorMsg", errorMsg);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        fragment.show(getFragmentManager(), "errorDialog");
    }

    /**
     * Called when the live session must end because the account left (subclasses stop their
     * player or pusher here).
     */
    public void onReceiveExitMsg() {
    }
}
