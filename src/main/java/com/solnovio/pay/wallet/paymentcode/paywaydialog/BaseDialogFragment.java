/*
 * Gives payment-code dialogs a shared lifecycle. onCreateView inflates the subclass layout and
 * calls initView, then initData. onStart makes the window full width and content height with a
 * transparent background, placed by getGravity and animated by getAnimations when that is not 0.
 */
package com.solnovio.pay.wallet.paymentcode.paywaydialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 付款码页面的弹框：子类给出布局、窗口位置和动画，initView 找控件，initData 设监听
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** Window animation style; 0 for none. */
    public abstract int getAnimations();

    public abstract int getFragmentLayout();

    /** android.view.Gravity of the window. */
    public abstract int getGravity();

    public abstract void initView(View rootView);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature has to be dropped before the dialog's content is set, so it is
            // done here while the view is still being created.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = inflater.inflate(getFragmentLayout(), container, false);
        // initView runs first so the views exist when initData attaches listeners.
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or its window, the window settings are skipped.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // A transparent window background lets the inflated layout's own background show at its
        // edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = getGravity();
        // A value of 0 leaves the dialog's existing animation in place.
        if (getAnimations() != 0) {
            params.windowAnimations = getAnimations();
        }
        window.setAttributes(params);
    }
}
