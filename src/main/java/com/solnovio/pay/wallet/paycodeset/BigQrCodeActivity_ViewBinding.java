/*
 * Connects BigQrCodeActivity's iv_logo field and its rl_click handler to the layout; the
 * constructor looks up the views, failing if one is missing or of the wrong type, and unbind
 * clears them.
 */
package com.solnovio.pay.wallet.paycodeset;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.pay.R;

public class BigQrCodeActivity_ViewBinding implements Unbinder {
    private BigQrCodeActivity target;

    private View view2131427759;

    @UiThread
    public BigQrCodeActivity_ViewBinding(BigQrCodeActivity target) {
        // With no explicit root, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigQrCodeActivity_ViewBinding(final BigQrCodeActivity target, View source) {
        this.target = target;

        View view;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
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
        BigQrCodeActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;

        // Detaching the listener releases its captured reference to the activity.
        view2131427759.setOnClickListener(null);
        view2131427759 = null;
    }
}
