/*
 * Dialog fragment with a content text and one button that dismisses it. The Context constructor
 * inflates and binds the layout at once, so setContent and buttomText can be chained before
 * show(), and onCreateView then returns that view. When the system recreates the fragment through
 * the empty constructor, onCreateView inflates afresh and restores both texts saved by
 * onSaveInstanceState.
 */
package com.solnovio.service.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.service.R;

import butterknife.Unbinder;

/**
 * A notice with one button that closes it. Like DoubleBtnDialogFragment, the layout is made in the
 * constructor so the setters can fill it before show().
 */
public class SingleBtnDialogFragment extends DialogFragment {
    private static final String TAG = "SingleBtnDialogFragment";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_BUTTON = "button";

    TextView fragmentCommonDialogContent;
    TextView fragmentCommonDialogSure;
    private Context mContext;
    private View view;
    private Unbinder unbinder;

    public SingleBtnDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public SingleBtnDialogFragment(Context context) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.service_fragment_singlebtn_dialog, null);
        unbinder = new SingleBtnDialogFragment_ViewBinding(this, view);
    }

    public static SingleBtnDialogFragment newInstance(Context context) {
        return new SingleBtnDialogFragment(context);
    }

    /**
     * This writes straight into the bound view, so it only works on an instance whose view already
     * exists, such as one made with a Context.
     */
    public SingleBtnDialogFragment setContent(String content) {
        fragmentCommonDialogContent.setText(content);
        return this;
    }

    public SingleBtnDialogFragment buttomText(String text) {
        fragmentCommonDialogSure.setText(text);
        return this;
    }

    public void show() {
        show(((AppCompatActivity) mContext).getSupportFragmentManager(), TAG);
    }

    void locationDialogSureCard(View view) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is non-null when the fragment was made with a Context. It is null only on the
        // empty-constructor path, where the host activity becomes the context.
        if (view == null) {
            mContext = getActivity();
            view = inflater.inflate(R.layout.service_fragment_singlebtn_dialog, container, false);
            unbinder = new SingleBtnDialogFragment_ViewBinding(this, view);
            if (savedInstanceState != null) {
                fragmentCommonDialogContent.setText(savedInstanceState.getCharSequence(KEY_CONTENT));
                fragmentCommonDialogSure.setText(savedInstanceState.getCharSequence(KEY_BUTTON));
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fragmentCommonDialogContent != null) {
            outState.putCharSequence(KEY_CONTENT, fragmentCommonDialogContent.getText());
        }
        if (fragmentCommonDialogSure != null) {
            outState.putCharSequence(KEY_BUTTON, fragmentCommonDialogSure.getText());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, once the dialog's window exists: the window gets a transparent
        // background and the full screen size from UIUtils.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(UIUtils.screenWidth(), UIUtils.screenHeight());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is nulled after unbinding so that a later call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
