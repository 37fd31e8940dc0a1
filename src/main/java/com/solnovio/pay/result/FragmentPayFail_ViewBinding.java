/*
 * Connects a fail-result fragment to its layout: the constructor looks up six required text views
 * in the source view and stores them in the target's fields. It then gives three clickable views
 * debounced listeners that call repeatPay, giveUp or finishPage on the target. unbind reverses all
 * of this and may run only once per binding.
 */
package com.solnovio.pay.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.pay.R;

public class FragmentPayFail_ViewBinding implements Unbinder {

    /**
     * Held only between construction and unbind; a null value marks the binding as already
     * cleared.
     */
    private FragmentPayFail target;

    /**
     * Kept so that unbind can detach the click listeners; the target has no fields for these three
     * views.
     */
    private View btRepeatPay;
    private View btGiveUp;
    private View ivBack;

    @UiThread
    public FragmentPayFail_ViewBinding(FragmentPayFail target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout that lacks any of these ids throws here instead of
        // leaving a null field.
        target.tvOrderReason = Utils.findRequiredViewAsType(source, R.id.tv_order_reason, "field 'tvOrderReason'", TextView.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_repeat_pay, "method 'repeatPay'");
        btRepeatPay = view;
        // Debounced so that rapid repeated taps do not call repeatPay several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repeatPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_give_up, "method 'giveUp'");
        btGiveUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.giveUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishPage'");
        ivBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishPage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentPayFail target = this.target;
        // A second call throws instead of clearing fields on a target this binding no longer
        // holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderReason = null;
        target.tvOrderCode = null;
        target.tvOrderName = null;
        target.tvPrice = null;
        target.tvTimes = null;
        target.tvType = null;

        // Removing the listeners drops their reference to the target, so views that outlive the
        // fragment no longer keep it reachable.
        btRepeatPay.setOnClickListener(null);
        btRepeatPay = null;
        btGiveUp.setOnClickListener(null);
        btGiveUp = null;
        ivBack.setOnClickListener(null);
        ivBack = null;
    }
}
