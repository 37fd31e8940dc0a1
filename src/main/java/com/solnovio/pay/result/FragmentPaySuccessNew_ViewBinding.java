/*
 * Connects the success-route fragment to its layout: the constructor resolves eight required views
 * into the target's fields. It binds the give-up button both as a field and as a debounced click
 * source that calls giveUp, and gives the back icon a debounced listener that calls finishPage.
 * unbind nulls every field it set, detaches both listeners and throws if it runs twice.
 */
package com.solnovio.pay.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.pay.R;

public class FragmentPaySuccessNew_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private FragmentPaySuccessNew target;

    private View btGiveUp;
    private View ivBack;

    @UiThread
    public FragmentPaySuccessNew_ViewBinding(FragmentPaySuccessNew target, View source) {
        this.target = target;

        View view;
        target.tvOrderReason = Utils.findRequiredViewAsType(source, R.id.tv_order_reason, "field 'tvOrderReason'", TextView.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ivFail = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'ivFail'", ImageView.class);
        target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view really is a RoundButton and throws if the layout uses another type.
        view = Utils.findRequiredView(source, R.id.bt_give_up, "field 'btGiveUp' and method 'giveUp'");
        target.btGiveUp = Utils.castView(view, R.id.bt_give_up, "field 'btGiveUp'", RoundButton.class);
        btGiveUp = view;
        // Debounced so that quick repeated taps do not open the order details page more than once.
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
        FragmentPaySuccessNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderReason = null;
        target.tvOrderCode = null;
        target.tvOrderName = null;
        target.tvPrice = null;
        target.tvTimes = null;
        target.tvType = null;
        target.ivFail = null;
        target.tvFail = null;
        // The button field is cleared along with the others, while the local view reference below
        // is still used to remove its listener.
        target.btGiveUp = null;

        btGiveUp.setOnClickListener(null);
        btGiveUp = null;
        ivBack.setOnClickListener(null);
        ivBack = null;
    }
}
