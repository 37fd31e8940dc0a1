/*
 * Connects the activity's @BindView fields to views found in a root view. The one-argument
 * constructor uses the window's decor view as that root. Each lookup requires the view to exist
 * with the named type, and the field name string is used in the failure message. unbind nulls
 * every bound field and drops the activity reference, so nothing here keeps the activity or its
 * views reachable afterwards.
 */
package com.solnovio.commune.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.commune.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CommodityShopActivity_ViewBinding implements Unbinder {
  private CommodityShopActivity target;

  @UiThread
  public CommodityShopActivity_ViewBinding(CommodityShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityShopActivity_ViewBinding(CommodityShopActivity target, View source) {
    this.target = target;

    target.ivErrorIcon = Utils.findRequiredViewAsType(source, R.id.iv_error_icon, "field 'ivErrorIcon'", ImageView.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", YiJiaSmartRefreshLayout.class);
    // view_state is declared as a plain View, so no type check or cast is needed.
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityShopActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivErrorIcon = null;
    target.tvErrorText = null;
    target.llError = null;
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.view_state = null;
    target.tv_title = null;
    target.title_layout = null;
    target.tv_sort = null;
    target.tv_search = null;
  }
}
