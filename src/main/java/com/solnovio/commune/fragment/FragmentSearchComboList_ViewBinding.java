/*
 * Binds FragmentSearchComboList's views from the given root view, after the base list bindings.
 * Each field is assigned from a required lookup, and five views are wired to the fragment's
 * methods through debounced click listeners. References to those clickable views are kept so that
 * unbind can detach the listeners. unbind nulls every field, clears the listeners, and then hands
 * off to the base class; a second call throws.
 */
package com.solnovio.commune.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.commune.R;

public class FragmentSearchComboList_ViewBinding extends FragmentRefreshList_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind. A null value marks the bindings as already
   * cleared.
   */
  private FragmentSearchComboList target;

  /**
   * This and the next four view fields are kept only so unbind can remove their click listeners.
   */
  private View comprehensiveView;

  private View saleNumView;

  private View priceView;

  private View cityEmptyView;

  private View selectCityView;

  @UiThread
  public FragmentSearchComboList_ViewBinding(final FragmentSearchComboList target, View source) {
    // The base class binds the shared list views before this class binds its own.
    super(target, source);

    this.target = target;

    // A required lookup throws if the view is missing or has the wrong type, and the message names
    // the field.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_comprehensive, "field 'tvComprehensive' and method 'comprehensiveNum'");
    target.tvComprehensive = Utils.castView(view, R.id.tv_comprehensive, "field 'tvComprehensive'", TextView.class);
    comprehensiveView = view;
    // A debounced listener ignores repeated clicks that arrive in quick succession, so
    // comprehensiveNum is not triggered several times by one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comprehensiveNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_num, "field 'tvSaleNum' and method 'saleNum'");
    target.tvSaleNum = Utils.castView(view, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    saleNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saleNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'priceNum'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.priceNum();
      }
    });
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.rvCitys = Utils.findRequiredViewAsType(source, R.id.rv_citys, "field 'rvCitys'", RecyclerView.class);
    target.rvBusinessArea = Utils.findRequiredViewAsType(source, R.id.rv_business_area, "field 'rvBusinessArea'", RecyclerView.class);
    target.flCityBackground = Utils.findRequiredViewAsType(source, R.id.fl_city_background, "field 'flCityBackground'", FrameLayout.class);
    target.ivCityJiantou = Utils.findRequiredViewAsType(source, R.id.iv_city_jiantou, "field 'ivCityJiantou'", ImageView.class);
    // view_city_empty and rl_select_city get no field, only click handlers that hide or open the
    // city selector.
    view = Utils.findRequiredView(source, R.id.view_city_empty, "method 'hideSelectCity'");
    cityEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideSelectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_city, "method 'selectCity'");
    selectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCity();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSearchComboList target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvComprehensive = null;
    target.tvSaleNum = null;
    target.tvPrice = null;
    target.llCity = null;
    target.rvCitys = null;
    target.rvBusinessArea = null;
    target.flCityBackground = null;
    target.ivCityJiantou = null;

    // Removing each listener drops the anonymous class's reference to the fragment.
    comprehensiveView.setOnClickListener(null);
    comprehensiveView = null;
    saleNumView.setOnClickListener(null);
    saleNumView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    cityEmptyView.setOnClickListener(null);
    cityEmptyView = null;
    selectCityView.setOnClickListener(null);
    selectCityView = null;

    // The base class is unbound last, after this class's own bindings are released.
    super.unbind();
  }
}
