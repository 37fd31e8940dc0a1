/*
 * Shows a full-screen dialog fragment on a transparent background, with a styled reward message
 * and one confirm button bound through ButterKnife. The chained path is newInstance(Context),
 * which inflates and binds the layout at construction and keeps the context. Then setContent,
 * buttomText and setmListener fill the views and attach a callback, and show() adds the fragment
 * through the activity's support FragmentManager. Both the cancel icon and the confirm card call
 * the listener with the root view and then dismiss. onCreateView hands back the prebuilt view and
 * inflates one only when none exists.
 */
package com.solnovio.order.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.order.R;
import com.solnovio.order.R2;

import java.util.ArrayList;
import java.util.List;

public class EvaluateBtnDialogFragment extends DialogFragment {

    /**
     * Keys under which newInstance(String, String) stores its two strings and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R2.id.fragment_common_dialog_cancel)
    ImageView    fragmentCommonDialogCancel;
    @BindView(R2.id.fragment_common_dialog_content)
    TextView     fragmentCommonDialogContent;
    @BindView(R2.id.fragment_dialog_top_ll)
    LinearLayout fragmentDialogTopLl;
    @BindView(R2.id.fragment_dialog_bottom_ll)
    LinearLayout fragmentDialogBottomLl;
    @BindView(R2.id.fragment_location_dialog_sure)
    TextView fragmentLocationDialogSure;
    @BindView(R2.id.fragment_location_dialog_sure_card)
    CardView fragmentLocationDialogSureCard;
    /**
     * Set by each ButterKnife.bind call, both in the Context constructor and in onCreateView.
     */
    Unbinder unbinder;
    private static final String TAG = "CommonDialogFragment";
    private Context mContext;
    private String         mParam1;
    private String         mParam2;
    private OnCommonDialogListener mListener;
    /**
     * Root of the inflated layout. It is returned by onCreateView and passed to the listener.
     */
    private              View      view;

    public EvaluateBtnDialogFragment() {
        // Required empty public constructor
    }

    public static EvaluateBtnDialogFragment newInstance(String param1, String param2) {
        EvaluateBtnDialogFragment fragment = new EvaluateBtnDialogFragment();
        Bundle                    args     = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R2.id.fragment_common_dialog_cancel)
    public void dialogCancel(){
        if(mListener != null){
            mListener.pressSureCallBack(view);
        }
        dismiss();
    }

    @OnClick(R2.id.fragment_location_dialog_sure_card)
    public void dialogSureCard(){
        if(mListener != null){
            mListener.pressSureCallBack(view);
        }
        dismiss();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances from newInstance(Context) have no arguments, so both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This returns the view built in the Context constructor. The no-argument constructor,
        // which Android uses to recreate fragments, leaves it null, so it is inflated here.
        if (view == null) {
            view = inflater.inflate(R.layout.order_fragment_evaluate_dialog, container, false);
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned wherever the view is inflated. Unbinding clears the bound fields,
        // so setContent and buttomText work only before the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped on detach, so a reattached fragment needs setmListener again.
        mListener = null;
        // mContext belongs to this instance, so this clears it only here.
        mContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() already exists by onResume. The transparent background lets the layout draw
        // its own shape, and the window is sized to the full screen dimensions from UIUtils.
        Window window = getDialog().getWindow();//得到dialog的window引用
        window.setBackgroundDrawableResource(android.R.color.transparent);//将背景色设置为透明
        window.setLayout(UIUtils.screenWidth(), UIUtils.screenHeight());//设置窗口大小
    }
    public interface OnCommonDialogListener {
        void pressSureCallBack(View view);
    }

    /**
     *  设置中奖结果
     */
    public EvaluateBtnDialogFragment setContent(String content) {
        // Builds three spans: a fixed prefix in text_h2_color at size 15, the content in
        // order_DE7755 at size 18, and a fixed suffix at size 15. For a content X, the text reads
        // prefix, X, suffix, with X larger and in the accent color.
        List<SpanSetting> list = new ArrayList<>();
        SpanSetting span = new SpanSetting();
        span.setColor(BaseApp.getApp().getResources().getColor(R.color.text_h2_color));
        span.setFontSize(15);
        SpanSetting span2 = new SpanSetting();
        span2.setColor(BaseApp.getApp().getResources().getColor(R.color.order_DE7755));
        span2.setFontSize(18);
        SpanSetting span3 = new SpanSetting();
        span3.setColor(BaseApp.getApp().getResources().getColor(R.color.text_h2_color));
        span3.setFontSize(15);

        span.setCharSequence("恭喜您获得");
        list.add(span);
        span2.setCharSequence(content);
        list.add(span2);
        span3.setCharSequence("奖励");
        list.add(span3);
        // The bound TextView is null for an instance made with the no-argument constructor until
        // onCreateView runs, so calling this earlier throws NullPointerException.
        SpanTextUtils.setText(fragmentCommonDialogContent, list);
        return this;
    }

    /**
     *  按钮文案
     */
    public EvaluateBtnDialogFragment buttomText(String buttomText) {
        // The same binding precondition as setContent applies to this TextView.
        fragmentLocationDialogSure.setText(buttomText);
        return this;
    }

    public EvaluateBtnDialogFragment setmListener(OnCommonDialogListener listener) {
        // Stored for both click handlers, which call it before dismissing.
        this.mListener = listener;
        return this;
    }

    public void show(){
        // This needs newInstance(Context) to have been called with an AppCompatActivity. The
        // mContext holds the context passed to that call.
        show(((AppCompatActivity) mContext).getSupportFragmentManager(), TAG);
    }

    /**
     * Suppresses lint's rule that fragments keep only a no-argument constructor. The layout is
     * inflated with no parent and bound immediately, so the setters work before show().
     */
    @SuppressLint("ValidFragment")
    public EvaluateBtnDialogFragment(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.order_fragment_evaluate_dialog, null);
        unbinder = ButterKnife.bind(this, view);
    }

    public static EvaluateBtnDialogFragment newInstance(Context context) {
        // The context is kept by the new instance and used by its show().
        EvaluateBtnDialogFragment fragment = new EvaluateBtnDialogFragment(context);
        fragment.mContext = context;
        return fragment;
    }
}
