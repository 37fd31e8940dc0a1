/*
 * Shows a bottom-anchored menu with three actions and a cancel entry. A tapped action is reported
 * to the caller's callback as a fixed number, and the menu then closes. initView looks up the
 * views that initData wires, so initView has to run first. Each action closes the menu even when
 * no callback is set, and cancel closes it without calling back.
 */
package com.solnovio.pay.wallet.paymentcode.paywaydialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solnovio.pay.R;

public class PayWaySetMoreDialogFragment extends BaseDialogFragment {

    private TextView tv_payway_set, tv_nopwd_set, tv_instruction, tv_cancel;

    /**
     * Takes no arguments; the empty Bundle only gives the fragment a non-null arguments object.
     */
    public static PayWaySetMoreDialogFragment newInstance() {
        Bundle args = new Bundle();
        PayWaySetMoreDialogFragment fragment = new PayWaySetMoreDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getAnimations() {
        return R.style.pay_DialogFragmentAnimation;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pay_fragment_paycode_set_more;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initData() {
        // tv_payway_set sends 1, tv_nopwd_set sends 2 and tv_instruction sends 3. The caller sees
        // only these numbers, so any change must be matched in its handling.
        tv_payway_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCallBack != null)
                    mOnCallBack.onSuccess(1);
                dismiss();
            }
        });
        tv_nopwd_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCallBack != null)
                    mOnCallBack.onSuccess(2);
                dismiss();
            }
        });
        tv_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCallBack != null)
                    mOnCallBack.onSuccess(3);
                dismiss();
            }
        });
        // Cancel only dismisses, and the callback is not told.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void initView(View rootView) {
        tv_payway_set = rootView.findViewById(R.id.tv_payway_set);
        tv_nopwd_set = rootView.findViewById(R.id.tv_nopwd_set);
        tv_instruction = rootView.findViewById(R.id.tv_instruction);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private OnCallBack mOnCallBack;

    /**
     * The callback is kept only in this field, so a re-created fragment has no callback until it
     * is set again.
     */
    public void setOnCallBack(OnCallBack mOnCallBack) {
        this.mOnCallBack = mOnCallBack;
    }

    public interface OnCallBack {
        void onSuccess(int pos);
    }
}
