/*
 * A two-button prompt dialog with a content text, a left and a right button, and
 * OnCommonDialogListener callbacks. create(context) inflates the layout and binds the views
 * through ButterKnife straight away, so the chained setters can change views before show(). The
 * create(param1, param2) route leaves the view and context null, so those setters and the show
 * methods rely on the context route. A tap on the left text or on the right card calls the
 * listener and then closes the dialog. showSingle hides the left button and the divider. onResume
 * applies the root background and sizes the window to the screen.
 */
package com.solnovio.service.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.frame.widget.card.CardLinearLayout;
import com.frame.widget.card.CardRelativeLayout;
import com.google.android.material.internal.BaselineLayout;
import com.solnovio.service.R;
import com.solnovio.service.R2;

import java.util.List;

/**
 * 傻逼弹窗
 */
public class IdiotDialog extends DialogFragment {

    /**
     * The fragment tag used by every show variant.
     */
    private static final String TAG = "CommonDialogFragment";

    /**
     * Bundle keys written by create(String, String) and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R2.id.dialog_content) TextView content;
    @BindView(R2.id.dialog_left_tv) TextView leftTv;
    @BindView(R2.id.dialog_left_card) CardRelativeLayout leftCard;
    @BindView(R2.id.dialog_distance_line) BaselineLayout distanceLine;
    @BindView(R2.id.dialog_right_tv) TextView rightTv;
    @BindView(R2.id.dialog_right_card) CardRelativeLayout rightCard;
    @BindView(R2.id.dialog_parent) CardLinearLayout parent;

    private String mParam1;
    private String mParam2;

    private Context mContext;
    private View view;
    Unbinder unbinder;
    /**
     * A color resource id, not a color value, because it is passed to
     * setBackgroundDrawableResource.
     */
    private int rootBackgroundColorId = android.R.color.transparent;

    private OnCommonDialogListener mListener;

    /**
     * 左右按钮回调
     */
    public interface OnCommonDialogListener {
        void pressLeftCallBack(View view);

        void pressRightCallBack(View view);
    }

    /**
     * Leaves view null, so onCreateView returns null for an instance built this way.
     */
    public IdiotDialog(){
    }

    @SuppressLint("ValidFragment")
    private IdiotDialog(Context context){
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.service_fragment_prompt_dialog, null);
        // Binding right after inflation lets setContent and the other setters reach their views
        // before the fragment is attached.
        unbinder = ButterKnife.bind(this, view);
    }

    public static IdiotDialog create(String param1, String param2) {
        IdiotDialog fragment = new IdiotDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static IdiotDialog create(Context context){
        return new IdiotDialog(context);
    }

    public IdiotDialog setContent(String content){
        this.content.setText(content);
        return this;
    }

    public IdiotDialog setContent(List<SpanSetting> settings, int gravity){
        SpanTextUtils.setText(content, settings);
        // With gravity 0 span content is centred horizontally, while the plain-text overload below
        // defaults to full CENTER.
        content.setGravity(gravity == 0? Gravity.CENTER_HORIZONTAL: gravity);
        return this;
    }

    public IdiotDialog setContent(String content, int gravity){
        this.content.setText(content);
        this.content.setGravity(gravity == 0? Gravity.CENTER: gravity);
        return this;
    }

    public IdiotDialog setLeftBtn(String content){
        this.leftTv.setText(content);
        return this;
    }

    public IdiotDialog setRightBtn(String content){
        this.rightTv.setText(content);
        return this;
    }

    public IdiotDialog setDialogBackgroundColor(int color, int radius){
        parent.setBackgroundColor(color);
        // Only the corner radius is applied; elevation and shadow are set to zero.
        parent.setRadiusAndShadow(radius, 0, 0, 0f);
        return this;
    }

    public IdiotDialog setRadiusAndShadow(int radius, int elevation, int shadowColor, float shadowAlpha) {
        parent.setRadiusAndShadow(radius, elevation, shadowColor, shadowAlpha);
        return this;
    }

    public IdiotDialog setRootBackgroundColor(int colorId){
        // The color is kept and applied in onResume, so this can be called before or after show().
        rootBackgroundColorId = colorId;
        // Before show() the dialog does not exist yet, and onResume applies the stored id later.
        if (getDialog() != null)
            getDialog().getWindow().setBackgroundDrawableResource(colorId);
        return this;
    }

    public IdiotDialog setmListener(OnCommonDialogListener mListener) {
        this.mListener = mListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when the no-argument constructor was used, since nothing was bound.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both references are dropped so the detached fragment keeps neither the activity nor the
        // caller's listener.
        mListener = null;
        mContext = null;
    }

    /**
     * The left action is bound to the text view and the right action to the whole card, so a tap
     * on the left card outside its text does nothing.
     */
    @OnClick(R2.id.dialog_left_tv)
    public void dialogLeftTv(View view) {
        if (mListener != null){
            mListener.pressLeftCallBack(view);
        }

        dismiss();
    }

    @OnClick(R2.id.dialog_right_card)
    public void dialogRightCard(View view) {
        if (mListener != null){
            mListener.pressRightCallBack(view);
        }

        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is transparent by default and fills the screen, so the layout's card forms
        // the visible dialog.
        getDialog().getWindow().setBackgroundDrawableResource(rootBackgroundColorId);
        // The full-screen window lets the transparent area surround the card.
        getDialog().getWindow().setLayout(UIUtils.screenWidth(), UIUtils.screenHeight());
    }

    public void show(){
        // The call does nothing unless the activity is resumed; mContext must be an
        // AppCompatActivity for the cast to succeed.
        if (((AppCompatActivity)mContext).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            show(((AppCompatActivity)mContext).getSupportFragmentManager(), TAG);
    }

    public void showSingle(){
        // Only the right button stays; its existing text and listener are left unchanged.
        leftTv.setVisibility(View.GONE);
        distanceLine.setVisibility(View.GONE);
        if (((AppCompatActivity)mContext).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            show(((AppCompatActivity)mContext).getSupportFragmentManager(), TAG);
    }

    public void showSingle(String leftTvStr, int leftTvColor){
        leftTv.setVisibility(View.GONE);
        distanceLine.setVisibility(View.GONE);
        // leftTvStr and leftTvColor set the right button's text and card color, because the right
        // button is the only one still showing.
        rightTv.setText(leftTvStr);
        // A color of 0 falls back to c_F39910.
        rightCard.setBackgroundColor(leftTvColor != 0? leftTvColor: ContextCompat.getColor(mContext, R.color.c_F39910));
        if (((AppCompatActivity)mContext).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            show(((AppCompatActivity)mContext).getSupportFragmentManager(), TAG);
    }
}
