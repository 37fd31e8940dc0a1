/*
 * A two-button confirmation dialog whose layout is inflated and bound in the context constructor,
 * so the chained setters can fill its text, colors and listener before it is shown. onCreateView
 * hands back that prebuilt view rather than inflating one. A click on the left text or the right
 * card is passed to the listener and then closes the dialog. show() opens it through the stored
 * context's support fragment manager. onDestroyView releases the bindings, and onDetach drops the
 * listener and the context.
 */
package com.solnovio.common.worn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvilin.base.utils.UIUtils;
import com.frame.widget.card.CardRelativeLayout;
import com.solnovio.common.R;

@Deprecated
public class DoubleBtnDialogFragment extends DialogFragment {

    /**
     * Argument keys under which newInstance(String, String) stores its two strings; onCreate reads
     * them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Fragment-manager tag used by show(), so every dialog opened that way shares this one tag.
     */
    private static final String TAG = "CommonDialogFragment";
    private Context mContext;
    @BindView(R.id.fragment_common_dialog_content)
    TextView fragmentCommonDialogContent;
    @BindView(R.id.dialog_left_tv)
    TextView leftTv;
    @BindView(R.id.dialog_right_tv)
    TextView rightTv;
    @BindView(R.id.dialog_right_card)
    CardRelativeLayout rightCard;
    private String mParam1;
    private String mParam2;
    /**
     * Inflated once by the context constructor and returned as is from onCreateView, so the dialog
     * shows the same view the setters already filled.
     */
    private View view;
    private OnCommonDialogListener mListener;
    /**
     * Handle returned by ButterKnife.bind; it stays null when the no-argument constructor was
     * used, which is why onDestroyView checks it.
     */
    Unbinder unbinder;

    /**
     * Only stores the two strings as arguments; no view is inflated or bound on this path.
     */
    public static DoubleBtnDialogFragment newInstance(String param1, String param2) {
        DoubleBtnDialogFragment fragment = new DoubleBtnDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick({R.id.dialog_left_tv,R.id.dialog_right_card})
    public void onClick(View view) {
        // Each branch notifies the listener first and dismisses after, so a callback runs while
        // the dialog is still open; with no listener set, the dialog simply closes.
        int viewId = view.getId();

        //取消按钮监听
        if (R.id.dialog_left_tv == viewId) {
            if (mListener != null) {
                mListener.pressLeftCallBack(view);
            }
            dismiss();
        }

        //确定按钮监听
        if (R.id.dialog_right_card == viewId) {
            if (mListener != null) {
                mListener.pressRightCallBack(view);
            }
            dismiss();
        }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the view inflated in the context constructor instead of inflating here, so the
        // text set through the setters is what appears.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and detaches the click listeners from the two buttons.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener and the context so the fragment keeps no activity reference once
        // detached; show() depends on mContext being set.
        mListener = null;
        mContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A transparent window background plus a layout sized to the full screen means only the
        // inflated layout is visible, and it spans the whole screen.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(UIUtils.screenWidth(), UIUtils.screenHeight());
    }

    /**
     * Each setter returns this for chaining and writes straight into a bound view, so it needs an
     * instance built through newInstance(Context).
     */
    public DoubleBtnDialogFragment setContent(String content) {
        fragmentCommonDialogContent.setText(content);
        return this;
    }

    public DoubleBtnDialogFragment setContentColor(int colorRes) {
        // The view's context is available before the dialog is shown
        fragmentCommonDialogContent.setTextColor(fragmentCommonDialogContent.getContext().getResources().getColor(colorRes));
        return this;
    }

    public DoubleBtnDialogFragment setLeftBtn(String text) {
        leftTv.setText(text);
        return this;
    }

    public DoubleBtnDialogFragment setRightBtn(String text) {
        rightTv.setText(text);
        return this;
    }

    /**
     * bgColor is a color value applied directly, unlike setContentColor, which resolves a color
     * resource id through the view's resources.
     */
    public DoubleBtnDialogFragment setRightBtnBg(int bgColor) {
        rightCard.setBackgroundColor(bgColor);
        return this;
    }

    public DoubleBtnDialogFragment setmListener(OnCommonDialogListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public DoubleBtnDialogFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public DoubleBtnDialogFragment(Context context) {
        // Inflated with no parent and bound at once, so the fields exist before the fragment is
        // attached or shown.
        view = LayoutInflater.from(context).inflate(R.layout.soon_fragment_doublebtn_dialog, null);
        unbinder =ButterKnife.bind(this,view);
    }

    /**
     * Keeps the context in a field of the new instance. show() casts it, so it must be
     * an AppCompatActivity. onDetach clears it.
     */
    public static DoubleBtnDialogFragment newInstance(Context context) {
        DoubleBtnDialogFragment fragment = new DoubleBtnDialogFragment(context);
        fragment.mContext = context;
        return fragment;
    }

    public void show() {
        show(((AppCompatActivity) mContext).getSupportFragmentManager(), TAG);
    }

    /**
     * Both callbacks receive the clicked view and run just before dismiss().
     */
    public interface OnCommonDialogListener {
        /**
         * 左按钮回调
         */
         void pressLeftCallBack(View view);

        /**
         * 右按钮回调
         */
         void pressRightCallBack(View view);
    }

}
