/*
 * A dialog fragment with confirm and cancel buttons. Its title, message, button texts, colors,
 * visibilities and a callback sign are all set through the nested Builder. The Builder's setters
 * write into a single static Bundle; build() copies that Bundle into the new fragment's arguments,
 * and onCreateView applies the values to the inflated layout. Each button tap passes the sign to
 * the single static listener and then dismisses the dialog. showDialogFragment adds the fragment
 * through its own transaction.
 */
package com.solnovio.service.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;

import com.solnovio.service.R;

/**
 * 自定义的AlertDialog弹框
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener {

    private LinearLayout topPanel; //标题
    private TextView tv_title;
    private TextView tv_message;
    private View line;

    private Button btnSure;
    private Button btnCancel;

    /**
     * Ready-made values for setCallBackSign, so that one listener can tell which dialog was
     * tapped.
     */
    public static final  int SIGN_ONE = 1;
    public static final  int SIGN_TWO = 2;
    public static final  int SIGN_THREE = 3;
    public static final  int SIGN_FOUR = 4;

    /**
     * Read from setCallBackSign in onCreateView and passed back with each button tap; stays -1
     * when no sign was set.
     */
    private int mSign = -1; // 当前是第几个dialog


    /**
     * Static, so every ConfirmDialog, including ones built earlier, reports to the listener from
     * the most recent setMyclickListener call. A new Builder does not clear it.
     */
    private static ConfirmDialog.OnMyclickListener myclickListener;
    public ConfirmDialog() {
    }
    public interface OnMyclickListener {
        void OnSureListener(View view , int sign);
        void OnCancelListener(View view , int sign);
    }

    public ConfirmDialog.OnMyclickListener getMyclickListener() {
        return myclickListener;
    }

    /**
     * This Bundle is static and collects the options of the Builder in use. A new Builder clears
     * it, and build() gives each ConfirmDialog its own copy as arguments, which onCreateView reads.
     */
    private static Bundle args = new Bundle();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, once the dialog exists, so its window attributes are available to take the
        // animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.service_dialog_animation;
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        // button1 is the sure button and button2 the cancel button. The dialog closes whether or
        // not a listener is set.
        if(view.getId() == R.id.button1){
            if(getMyclickListener() != null){
                getMyclickListener().OnSureListener(view , mSign);
            }
            dismiss();
        }else if(view.getId() == R.id.button2){
            if(getMyclickListener() != null){
                getMyclickListener().OnCancelListener(view , mSign);
            }
            dismiss();
        }
    }


    public static class Builder{
        public Builder(){//空构造方法
            // Clearing here drops options left over from an earlier Builder, so any key not set
            // again falls back to the defaults in onCreateView.
            args.clear();
        }

        public ConfirmDialog.Builder setMyclickListener(OnMyclickListener myclickListener){
            ConfirmDialog.myclickListener = myclickListener;
            return this;
        }

        public ConfirmDialog build(){
            ConfirmDialog dialog = new ConfirmDialog();
            // The copy keeps this dialog's options fixed even if another Builder later clears or
            // changes the static bundle.
            dialog.setArguments(new Bundle(args));
            return dialog;
        }

        public ConfirmDialog.Builder setTopanelVisibility(int topanelVisibility){
            args.putInt("setTopanelVisibility",topanelVisibility);
            return this;
        }

        public ConfirmDialog.Builder setTitle(String title){
            args.putString("setTitle", title);
            return this;
        }

        public ConfirmDialog.Builder setMessage(String message){
            args.putString("setMessage", message);
            return this;
        }

        // 确定
        public ConfirmDialog.Builder setBtnSureVisibility(int btnSureVisibility){
            args.putInt("setBtnSureVisibility", btnSureVisibility);
            return this;
        }

        public ConfirmDialog.Builder setBtnSureText(String btnSureText){
            args.putString("setBtnSureText", btnSureText);
            return this;
        }

        public ConfirmDialog.Builder setBtnSureBackColor(int btnSureBackColor){
            args.putInt("setBtnSureBackColor", btnSureBackColor);
            return this;
        }

        // 取消
        public ConfirmDialog.Builder setBtnCancelVisibility(int btnCancelVisibility){
            args.putInt("setBtnCancelVisibility", btnCancelVisibility);
            return this;
        }

        public ConfirmDialog.Builder setBtnCancelText(String btnCancelText){
            args.putString("setBtnCancelText", btnCancelText);
            return this;
        }

        public ConfirmDialog.Builder setBtnCancelBackColor(int btnCancelBackColor){
            args.putInt("setBtnCancelBackColor", btnCancelBackColor);
            return this;
        }

        public ConfirmDialog.Builder setVirticalLineColor(int lineColor){
            args.putInt("setVirticalLineColor", lineColor);
            return this;
        }

        public ConfirmDialog.Builder setCallBackSign(int callBackSign){
            args.putInt("setCallBackSign", callBackSign);
            return this;
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Gives the window an opaque white background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        View rootView = inflater.inflate(R.layout.service_layout_confirmdialog,container);

        topPanel = rootView.findViewById(R.id.topPanel);
        line = rootView.findViewById(R.id.view1);
        tv_title = rootView.findViewById(R.id.alertTitle);
        tv_message = rootView.findViewById(R.id.message);
        btnSure = rootView.findViewById(R.id.button1);
        btnCancel = rootView.findViewById(R.id.button2);

        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Falls back to the static bundle only when no arguments were set, such as for a
        // ConfirmDialog created with the public constructor instead of build().
        Bundle args = getArguments() != null ? getArguments() : ConfirmDialog.args;
        if (args!=null) {
            String msg = args.getString("MSG", "");
            tv_message.setText(TextUtils.isEmpty(msg) ? "" : msg);

            // The panel is hidden by default; any stored value other than View.GONE, including
            // View.INVISIBLE, makes it visible.
            topPanel.setVisibility(args.getInt("setTopanelVisibility", View.GONE) == View.GONE ? View.GONE : View.VISIBLE);

            btnSure.setText(args.getString("setBtnSureText", "确定"));
            btnSure.setBackgroundColor(args.getInt("setBtnSureBackColor", Color.BLACK));
            // Any value other than View.VISIBLE hides the button and also the divider line. Either
            // button's check can hide the line on its own.
            if (args.getInt("setBtnSureVisibility", View.VISIBLE) == View.VISIBLE){
                btnSure.setVisibility(View.VISIBLE);
            }else {
                btnSure.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            btnCancel.setText(args.getString("setBtnCancelText", "取消"));
            btnCancel.setBackgroundColor(args.getInt("setBtnCancelBackColor", Color.BLACK));

            if (args.getInt("setBtnCancelVisibility", View.VISIBLE) == View.VISIBLE){
                btnCancel.setVisibility(View.VISIBLE);
            }else {
                btnCancel.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            line.setBackgroundColor(args.getInt("setVirticalLineColor", Color.GRAY));

            // Defaults apply per key. With nothing set, the title is 温馨提示：, the buttons read 确定
            // and 取消 on black, the line is gray and the message is empty.
            tv_title.setText(args.getString("setTitle", "温馨提示："));
            // Overwrites the text set from the MSG key above, so setMessage alone decides the
            // message shown.
            tv_message.setText(args.getString("setMessage", ""));
            mSign = args.getInt("setCallBackSign", -1);

        }

        return rootView;
    }

    /**
     * commitAllowingStateLoss lets this run even after the host has saved its state, at the cost
     * that the add can be lost if that state is later restored. Returns this for chaining.
     */
    public DialogFragment showDialogFragment(FragmentManager manager,String tag) {
        FragmentTransaction b = manager.beginTransaction();
        b.add(this, tag);
        b.commitAllowingStateLoss();
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
