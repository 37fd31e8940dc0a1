/*
 * Binds views of FragmentCommune's layout to its fields and routes clicks on the shop car icon and
 * the search box to target.onClick. The constructor runs once against the inflated root. unbind
 * may run only once afterwards: it clears every bound field and both click listeners, and a second
 * call throws.
 */
package com.solnovio.commune.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.commune.R;

/**
 * ButterKnife binding of FragmentCommune: its fields and the search / shop car clicks.
 */
public class FragmentCommune_ViewBinding implements Unbinder {
  private FragmentCommune target;

  /**
   * The clicked views are kept in their own fields so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View ivShopCarView;

  private View choiceSearchView;

  @UiThread
  public FragmentCommune_ViewBinding(final FragmentCommune target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_shop_car, "field 'iv_shop_car' and method 'onClick'");
    target.iv_shop_car = Utils.castView(view, R.id.iv_shop_car, "field 'iv_shop_car'", ImageView.class);
    ivShopCarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTile = Utils.findRequiredViewAsType(source, R.id.ll_tile, "field 'mLlTile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.choice_search, "field 'choice_search' and method 'onClick'");
    target.choice_search = Utils.castView(view, R.id.choice_search, "field 'choice_search'", TextView.class);
    choiceSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // viewState is bound as a plain View, so no cast is needed.
    target.viewState = Utils.findRequiredView(source, R.id.viewState, "field 'viewState'");
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefresh'", YiJiaSmartRefreshLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCommune target = this.target;
    // target is nulled on the first call, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shop_car = null;
    target.mLlTile = null;
    target.choice_search = null;
    target.mAppBarLayout = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.viewState = null;
    target.smartRefresh = null;
    target.rvItems = null;

    // Listeners are removed through the stored views, since the target fields have just been
    // nulled.
    ivShopCarView.setOnClickListener(null);
    ivShopCarView = null;
    choiceSearchView.setOnClickListener(null);
    choiceSearchView = null;
  }
}
