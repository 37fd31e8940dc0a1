/*
 * Shows a centered, non-dismissable loading dialog from a fixed layout and style, with an image
 * that spins each time window focus changes. It implements ILoadingDialog, so callers can chain
 * setCancel and showDialog. Text is not displayed, and the fragment manager passed to showDialog
 * is not used.
 */
package com.dorvilin.base.frame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.dorvilin.base.R;

public class CustomProgressDialog extends Dialog implements ILoadingDialog {
    private Context context;

    public CustomProgressDialog(Context context) {
        this(context, R.style.base_custom_dialog_style);
        this.context = context;
        init(context);
    }

    private CustomProgressDialog init(Context context) {
        setContentView(R.layout.base_custom_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);

        return this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus, so the animation restarts and the dim amount of
        // 0.1 is reapplied each time focus changes.
        ImageView imageView = (ImageView) findViewById(R.id.img);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.base_cutom_progress_anim));

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.1f;
            window.setAttributes(lp);
        }
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init(context);
    }

    @Override
    public ILoadingDialog setText(String text) {
        //ignore
        return this;
    }

    @Override
    public ILoadingDialog setCancel(boolean cancel) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    public ILoadingDialog showDialog(FragmentManager fragmentManager) {
        // Prefers the owner activity, then the context if it is an Activity. With neither, the
        // dialog is shown anyway, since no finishing check is possible.
        Activity activity = getOwnerActivity() != null ? getOwnerActivity()
                : (context instanceof Activity ? (Activity) context : null);
        if (activity == null || !activity.isFinishing()) {
            show();
        }
        return this;
    }
}
