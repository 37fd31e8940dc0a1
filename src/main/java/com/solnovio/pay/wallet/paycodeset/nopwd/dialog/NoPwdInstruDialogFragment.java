/*
 * Shows a centered dialog with a plain-text title and an HTML body, and reports the user's choice
 * to an optional listener. The title and body go into the fragment arguments in newInstance and
 * are read back in onCreate. initView finds the views, and initData must run after it because it
 * fills those views and wires the two buttons. Each button calls its listener method, if a
 * listener is set, and then always dismisses the dialog.
 */
package com.solnovio.pay.wallet.paycodeset.nopwd.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnovio.pay.R;
import com.solnovio.pay.wallet.paymentcode.paywaydialog.BaseDialogFragment;

public class NoPwdInstruDialogFragment extends BaseDialogFragment {
    private TextView tvHint;
    private TextView tvSure;
    private TextView tvCancel;
    private WebView wv_webview;
    private LinearLayout mLinearLayout;

    private OnClickListener mOnClickListener;
    private String title;
    private String content;

    /**
     * The strings go into the arguments Bundle rather than fields, so they survive when the system
     * recreates the fragment; the keys "hint" and "content" must match the ones read in onCreate.
     */
    public static NoPwdInstruDialogFragment newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("hint", title);
        args.putString("content", content);
        NoPwdInstruDialogFragment fragment = new NoPwdInstruDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pay_dialog_nopwd_instru;
    }

    @Override
    public void initData() {

        tvHint.setText(title);
        // With a null base URL the body is rendered as a UTF-8 HTML string, so relative links or
        // images in it have no base to resolve against.
        wv_webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog closes whether or not one is set.
                if (mOnClickListener != null){
                    mOnClickListener.onClickNoAgree();
                }
                dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null){
                    mOnClickListener.onClickAgree();
                }
                dismiss();
            }
        });
    }

    @Override
    public void initView(View view) {
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        wv_webview = (WebView) view.findViewById(R.id.wv_webview);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
        // A plain WebViewClient keeps any link the user taps inside this WebView instead of
        // handing it to an outside browser.
        wv_webview.setWebViewClient(new WebViewClient());
        // Colour 0 is fully transparent, so the dialog's own background shows behind the HTML.
        wv_webview.setBackgroundColor(0); // 设置背景色
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, title and content stay null and the dialog shows an empty title and
        // body.
        if (getArguments() != null) {
            title = getArguments().getString("hint");
            content = getArguments().getString("content");
        }

    }

    /**
     * The listener is held only in a field, so it is lost if the fragment is recreated and must be
     * set again.
     */
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClickNoAgree();

        void onClickAgree();

    }

    @Override
    public int getAnimations() {
        return 0;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
