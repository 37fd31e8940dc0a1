/*
 * Builds a bottom sheet in code: a vertical root holds a container of choice buttons above a
 * cancel button, which stays hidden until setCancelButtonVisible is called. setButtonTextShowAny
 * fills the container and can be called again to replace the choices. Every button dismisses the
 * sheet before calling the listener, the choices with onClick and cancel with onCancel(-1);
 * closing the sheet any other way does not call the listener.
 */
package com.solnovio.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvilin.base.utils.UIUtils;

/**
 * A bottom sheet of choices, one button each, with a cancel button below them. A tap on a choice
 * reports its button and index and closes the sheet.
 */
public class SendDongTaiDialog extends Dialog {

    public interface AnyDialogClickListener {
        void onClick(int id, View v, int index);

        void onCancel(int index);
    }

    private final LinearLayout mChoices;
    private final Button mCancel;
    private AnyDialogClickListener mAnyDialogClickListener;

    public SendDongTaiDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F4F4F4"));
        mChoices = new LinearLayout(context);
        mChoices.setOrientation(LinearLayout.VERTICAL);
        root.addView(mChoices, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCancel = newButton(context);
        mCancel.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50.0));
        lp.topMargin = UIUtils.dip2px(8.0);
        root.addView(mCancel, lp);
        // Cancel always reports -1 as its index, so it can't be mistaken for a choice, whose
        // indexes start at 0.
        mCancel.setOnClickListener(v -> {
            dismiss();
            if (mAnyDialogClickListener != null) {
                mAnyDialogClickListener.onCancel(-1);
            }
        });
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background, bottom gravity and full width make the content
            // sit flush along the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static Button newButton(Context context) {
        Button button = new Button(context);
        button.setAllCaps(false);
        button.setTextColor(Color.parseColor("#383532"));
        button.setBackgroundColor(Color.WHITE);
        return button;
    }

    public void setmAnyDialogClickListener(AnyDialogClickListener listener) {
        mAnyDialogClickListener = listener;
    }

    public void setCancelButtonVisible() {
        mCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the choices by one button for each text of items; cancel labels the cancel button.
     */
    public void setButtonTextShowAny(String cancel, String[] items) {
        mCancel.setText(cancel);
        mChoices.removeAllViews();
        // A null items array leaves no choices at all, though the cancel label is still set.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            Button button = newButton(getContext());
            // Ids come from View.generateViewId, so the id passed to onClick is made at run time,
            // and only the index tells the choices apart reliably.
            button.setId(View.generateViewId());
            button.setText(items[i]);
            button.setOnClickListener(v -> {
                dismiss();
                if (mAnyDialogClickListener != null) {
                    mAnyDialogClickListener.onClick(v.getId(), v, index);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50.0));
            // A one-pixel gap below each button lets the root's grey background show through as a
            // divider line.
            lp.bottomMargin = 1;
            mChoices.addView(button, lp);
        }
    }
}
