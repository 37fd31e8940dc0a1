/*
 * Connects the dialog's three clickable views to its handlers: the constructor finds each view by
 * id in the source view, which must exist, and installs a debouncing listener that forwards to
 * getDiscount, cloase or lookDiscount; unbind detaches them. The one-argument constructor uses the
 * activity window's decor view as the source.
 */
package com.solnovio.home.activity.redpacket;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.home.R;

public class DiscountShowDialogActivity_ViewBinding implements Unbinder {

    private DiscountShowDialogActivity target;
    private View viewDiscountGet;
    private View viewClose;
    private View viewLookDiscount;

    @UiThread
    public DiscountShowDialogActivity_ViewBinding(DiscountShowDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscountShowDialogActivity_ViewBinding(final DiscountShowDialogActivity target, final View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_discount_get, "method 'getDiscount'");
        viewDiscountGet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getDiscount();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close, "method 'cloase'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.cloase();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_look_discount, "method 'lookDiscount'");
        viewLookDiscount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.lookDiscount();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call throws, because the first one cleared target.
        if (this.target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Removing the listeners stops the views from holding the activity through them; the view
        // fields are dropped too.
        viewDiscountGet.setOnClickListener(null);
        viewDiscountGet = null;

        viewClose.setOnClickListener(null);
        viewClose = null;

        viewLookDiscount.setOnClickListener(null);
        viewLookDiscount = null;
    }
}
