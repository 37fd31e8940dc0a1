/*
 * Binds OrderListFragment's empty-state views, the empty image text, the go-to-shop button and the
 * empty container, on top of the bindings made by FragmentRefreshList_ViewBinding. The go-to-shop
 * click calls the fragment's no-argument onViewClicked. unbind clears these fields and the
 * listener before handing over to the base binding.
 */
package com.solnovio.order.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.order.R;

public class OrderListFragment_ViewBinding extends FragmentRefreshList_ViewBinding {
  private OrderListFragment target;

  private View viewde7;

  @UiThread
  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    // The base binding runs first, so the inherited fields are already set when this class binds
    // its own.
    super(target, source);

    this.target = target;

    View view;
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_goShop, "field 'emptyGoShop' and method 'onViewClicked'");
    target.emptyGoShop = Utils.castView(view, R.id.empty_goShop, "field 'emptyGoShop'", RoundButton.class);
    viewde7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, because this is the only click handler bound here.
        target.onViewClicked();
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyImg = null;
    target.emptyGoShop = null;
    target.empty = null;

    viewde7.setOnClickListener(null);
    viewde7 = null;

    // The base unbind runs last, after this class has released its own fields and listener, which
    // undoes the binding in the reverse of construction order.
    super.unbind();
  }
}
