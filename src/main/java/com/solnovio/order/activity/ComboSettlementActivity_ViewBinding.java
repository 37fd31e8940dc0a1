/*
 * Wires ComboSettlementActivity's views: it finds the RecyclerView and the total-price TextView by
 * id, and Utils fails if either is missing or of the wrong type. Clicks on the submit button go
 * through a DebouncingOnClickListener to onViewClicked. The one-argument constructor searches from
 * the window's decor view, so the layout must already be set. unbind clears those fields and the
 * listener.
 */
package com.solnovio.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.order.R;

public class ComboSettlementActivity_ViewBinding implements Unbinder {
  private ComboSettlementActivity target;

  private View submitButtonView;

  @UiThread
  public ComboSettlementActivity_ViewBinding(ComboSettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComboSettlementActivity_ViewBinding(final ComboSettlementActivity target, View source) {
    this.target = target;

    View view;
    target.comboSettement = Utils.findRequiredViewAsType(source, R.id.combo_settement, "field 'comboSettement'", RecyclerView.class);
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submmit_button, "method 'onViewClicked'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboSettlementActivity target = this.target;
    // A second call to unbind finds target null and throws, rather than clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comboSettement = null;
    target.tvTotlePrice = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
