/*
 * Shows a full-width sheet at the bottom of the screen with take-photo, pick-photo and cancel
 * buttons, and reports the choice to up to two optional listeners. The constructor inflates the
 * layout, looks up the buttons, wires their clicks to this dialog, and turns any touch that falls
 * through to the window's decor view into a cancel. Button clicks, back presses and those touches
 * each notify DialogClickListener first, then AnyDialogClickListener, skipping whichever is null.
 * Listeners are read when the event happens, so they can be set after construction as long as it
 * is before the user acts.
 */
package com.solnovio.service.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.service.R;

public class NewSendDongTaiDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private LinearLayout ll_share;
    private RoundButton btn_take_photo;
    private RoundButton btn_share;
    private RoundButton btn_pick_photo;
    private RoundButton btn_cancel;


    /**
     * Simple listener that receives only a view id; a cancel arrives as onClick(R.id.btn_cancel).
     */
    private DialogClickListener mDialogClickListener;
    private AnyDialogClickListener anyDialogClickListener;

    private Activity mActivity;

    public interface DialogClickListener {
        void onClick(int id);
    }

    /**
     * Richer listener: a selection comes with the view and a position (0 for take photo, 1 for
     * pick photo), while a cancel goes to onCancel instead of onClick.
     */
    public interface AnyDialogClickListener {
        void onClick(int id, View v, int position);

        void onCancel(int id);
    }

    private NewSendDongTaiDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Inflated without a parent because setContentView below attaches it to the dialog window.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.service_send_select_photo_dialog_new, null);
        // initView must run before initListener, which dereferences the buttons that initView
        // looks up.
        initView(view);
        initListener();
        // The no-title feature has to be requested before content is set, so this call stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches that no child view consumes reach this listener; each one is handled as a cancel
        // and consumed by returning true.
        this.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("log", "dialog dismiss");
                if (mDialogClickListener != null)
                    mDialogClickListener.onClick(R.id.btn_cancel);
                if (anyDialogClickListener != null)
                    anyDialogClickListener.onCancel(R.id.btn_cancel);
                dismiss();
                return true;
            }
        });
        super.setContentView(view);
    }

    private NewSendDongTaiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public NewSendDongTaiDialog(Activity activity) {
        this(activity, R.style.service_quick_option_dialog);
        mActivity = activity;
    }

    /**
     * btn_share gets no listener here, so its clicks never reach onClick below.
     */
    private void initListener() {
        btn_take_photo.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView(View view) {
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        btn_take_photo = (RoundButton) view.findViewById(R.id.btn_take_photo);
        btn_share = (RoundButton) view.findViewById(R.id.btn_share);
        btn_pick_photo = (RoundButton) view.findViewById(R.id.btn_pick_photo);
        btn_cancel = (RoundButton) view.findViewById(R.id.btn_cancel);
    }

    /**
     * These getters let callers restyle the views; btn_share and ll_share are reachable only
     * through them.
     */
    public RoundButton getBtn1() {
        return btn_take_photo;
    }

    public RoundButton getBtn2() {
        return btn_pick_photo;
    }

    public LinearLayout getLl_share() {
        return ll_share;
    }

    public RoundButton getShareBtn() {
        return btn_share;
    }

    public DialogClickListener getmDialogClickListener() {
        return mDialogClickListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mDialogClickListener != null)
            mDialogClickListener.onClick(R.id.btn_cancel);
        if (anyDialogClickListener != null)
            anyDialogClickListener.onCancel(R.id.btn_cancel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_take_photo) {
            if (mDialogClickListener != null)
                mDialogClickListener.onClick(R.id.btn_take_photo);
            if (anyDialogClickListener != null)
                anyDialogClickListener.onClick(R.id.btn_take_photo, v, 0);
        } else if (v.getId() == R.id.btn_pick_photo) {
            if (mDialogClickListener != null)
                mDialogClickListener.onClick(R.id.btn_pick_photo);
            if (anyDialogClickListener != null)
                anyDialogClickListener.onClick(R.id.btn_pick_photo, v, 1);
        } else if (v.getId() == R.id.btn_cancel) {
            if (mDialogClickListener != null)
                mDialogClickListener.onClick(R.id.btn_cancel);
            if (anyDialogClickListener != null)
                anyDialogClickListener.onCancel(R.id.btn_cancel);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom edge and stretches it to the display's full width; the
        // height is left as the theme and layout give it.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    public void setButtonTextShow(String name1, String name2, String cancel) {
        btn_take_photo.setText(name1);
        btn_pick_photo.setText(name2);
        btn_cancel.setText(cancel);
    }

    /**
     * Hides the cancel button with GONE so it takes no space; nothing in this class shows it
     * again.
     */
    public void setCancelButtonVisible() {
        if (btn_cancel != null)
            btn_cancel.setVisibility(View.GONE);

    }

    public void setmAnyDialogClickListener(AnyDialogClickListener mAnyDialogClickListener) {
        this.anyDialogClickListener = mAnyDialogClickListener;
    }

    public void setmDialogClickListener(DialogClickListener mDialogClickListener) {
        this.mDialogClickListener = mDialogClickListener;
    }
}
