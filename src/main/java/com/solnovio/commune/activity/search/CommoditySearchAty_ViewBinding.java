/*
 * Binds the search activity's views by id into its fields and attaches click listeners on three
 * views, all forwarding to the activity's onClick. Lookups go through the given root view, or the
 * window decor view when only the activity is passed. unbind reverses this: it nulls each field
 * and detaches the listeners, and it may run only once.
 */
package com.solnovio.commune.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.flowlayout.TagFlowLayout;
import com.solnovio.commune.R;

public class CommoditySearchAty_ViewBinding implements Unbinder {
  private CommoditySearchAty target;

  private View ivDeleteClickView;

  private View ivTitleBarLeftClickView;

  private View tvTitleBarRightClickView;

  @UiThread
  public CommoditySearchAty_ViewBinding(CommoditySearchAty target) {
    // Uses the activity's window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommoditySearchAty_ViewBinding(final CommoditySearchAty target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is absent from the layout.
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.et_title_bar_search, "field 'searchBar'", EditText.class);
    View view;
    // iv_delete is both a field and a click target, so one lookup feeds both the cast field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteClickView = view;
    // The debouncing listener suppresses rapid repeated clicks. All three targets forward to
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mFlowLayoutHot = Utils.findRequiredViewAsType(source, R.id.id_flowlayout_hot, "field 'mFlowLayoutHot'", TagFlowLayout.class);
    target.tv_search_hot = Utils.findRequiredViewAsType(source, R.id.tv_search_hot, "field 'tv_search_hot'", TextView.class);
    target.rl_search_recently = Utils.findRequiredViewAsType(source, R.id.rl_search_recently, "field 'rl_search_recently'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The two title-bar views are kept only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    ivTitleBarLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "method 'onClick'");
    tvTitleBarRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommoditySearchAty target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.searchBar = null;
    target.iv_delete = null;
    target.mFlowLayout = null;
    target.mFlowLayoutHot = null;
    target.tv_search_hot = null;
    target.rl_search_recently = null;
    target.mRecyclerView = null;

    // Listeners are removed so the views stop referencing the activity through these callbacks.
    ivDeleteClickView.setOnClickListener(null);
    ivDeleteClickView = null;
    ivTitleBarLeftClickView.setOnClickListener(null);
    ivTitleBarLeftClickView = null;
    tvTitleBarRightClickView.setOnClickListener(null);
    tvTitleBarRightClickView = null;
  }
}
