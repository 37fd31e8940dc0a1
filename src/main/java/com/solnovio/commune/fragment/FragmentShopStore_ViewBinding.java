/*
 * Binds thirteen views of FragmentShopStore, including its tab layout, view pager, two recycler
 * views and refresh layout. Clicks on the sale-count and sale-price rows go to the fragment's
 * onViewClicked(View). unbind clears every bound field, removes both click listeners and throws if
 * called a second time.
 */
package com.solnovio.commune.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.TitleScrollView;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.commune.R;
import com.solnovio.commune.view.StoreViewPager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FragmentShopStore_ViewBinding implements Unbinder {
  private FragmentShopStore target;

  /**
   * The two clickable rows have no fragment field; these references exist so unbind can detach
   * their listeners.
   */
  private View rlSaleNumView;

  private View rlSalePriceView;

  @UiThread
  public FragmentShopStore_ViewBinding(final FragmentShopStore target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup and its listener setup.
    View view;
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", JianYeTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", StoreViewPager.class);
    // The ad list is bound from rv_items_ad, while rv_items, further down, goes to mRecyclerView.
    target.rvItemAds = Utils.findRequiredViewAsType(source, R.id.rv_items_ad, "field 'rvItemAds'", RecyclerView.class);
    target.tsvCombo = Utils.findRequiredViewAsType(source, R.id.tsv_combo, "field 'tsvCombo'", TitleScrollView.class);
    target.llGoodsList = Utils.findRequiredViewAsType(source, R.id.ll_goods_list, "field 'llGoodsList'", LinearLayout.class);
    target.llGoodsTab = Utils.findRequiredViewAsType(source, R.id.ll_goods_tab, "field 'llGoodsTab'", LinearLayout.class);
    // Bound as SwipeRecyclerView, so rv_items in the layout must be that class or the type check
    // throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", YiJiaSmartRefreshLayout.class);
    // Only the click is bound here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_sale_num, "method 'onViewClicked'");
    rlSaleNumView = view;
    // Both rows call the same onViewClicked, so the fragment must branch on the id of v to know
    // which row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_price, "method 'onViewClicked'");
    rlSalePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShopStore target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.tvStoreName = null;
    target.ivStoreLogo = null;
    target.tvSaleNum = null;
    target.tvSalePrice = null;
    target.tabLayout = null;
    target.mViewPager = null;
    target.rvItemAds = null;
    target.tsvCombo = null;
    target.llGoodsList = null;
    target.llGoodsTab = null;
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;

    // Removing the listeners drops their hold on the fragment through the final target captured in
    // the constructor.
    rlSaleNumView.setOnClickListener(null);
    rlSaleNumView = null;
    rlSalePriceView.setOnClickListener(null);
    rlSalePriceView = null;
  }
}
