/*
 * Connects BigBarCodeActivity's fields and click handler to its layout. The constructor looks up
 * iv_logo and tv_paycode, failing if either is missing or of the wrong type, and routes clicks on
 * rl_click to onViewClicked; unbind reverses this.
 */
package com.solnovio.pay.wallet.paycodeset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.pay.R;

public class BigBarCodeActivity_ViewBinding implements Unbinder {
    private BigBarCodeActivity target;

    private View view2131427759;

    @UiThread
    public BigBarCodeActivity_ViewBinding(BigBarCodeActivity target) {
        // With no explicit root, views are searched under the window's decor view, so the
        // activity's content must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigBarCodeActivity_ViewBinding(final BigBarCodeActivity target, View source) {
        this.target = target;

        View view;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvPaycode = Utils.findRequiredViewAsType(source, R.id.tv_paycode, "field 'tvPaycode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_click, "method 'onViewClicked'");
        view2131427759 = view;
        // Clicks pass through the library's debouncing listener before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BigBarCodeActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvPaycode = null;

        // Removing the listener drops its reference to the activity, and the view field is nulled
        // so the binding holds nothing afterwards.
        view2131427759.setOnClickListener(null);
        view2131427759 = null;
    }
}
