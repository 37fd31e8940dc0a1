/*
 * Wires a package list fragment's city picker, sale-count and sale-price sort rows, and
 * back-to-top button to its fields and click handlers, extending the base list binding. The
 * constructor first casts ten plain views into fields. For each of five clickable views it then
 * stores the view and attaches a debounced listener that calls the matching fragment method; of
 * these, only the back-to-top view is also kept as a field. unbind nulls the fields, detaches the
 * listeners, clears the target so it runs only once, and finally calls the base unbind.
 */
package com.solnovio.privilege.fragment;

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
import com.solnovio.privilege.R;

public class FragmentComboPackageList_ViewBinding extends FragmentRefreshList_ViewBinding {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private FragmentComboPackageList target;

  private View viewTop;

  private View viewCityEmpty;

  private View viewSelectCity;

  private View viewSaleNum;

  private View viewSalePrice;

  @UiThread
  public FragmentComboPackageList_ViewBinding(final FragmentComboPackageList target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or its view has another type, naming the
    // field in the message.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.rvCitys = Utils.findRequiredViewAsType(source, R.id.rv_citys, "field 'rvCitys'", RecyclerView.class);
    target.rvBusinessArea = Utils.findRequiredViewAsType(source, R.id.rv_business_area, "field 'rvBusinessArea'", RecyclerView.class);
    target.flCityBackground = Utils.findRequiredViewAsType(source, R.id.fl_city_background, "field 'flCityBackground'", FrameLayout.class);
    target.ivCityJiantou = Utils.findRequiredViewAsType(source, R.id.iv_city_jiantou, "field 'ivCityJiantou'", ImageView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    // ivSaleNum and ivSalePrice are bound from the ..._jiantou ids, so their field names and ids
    // differ.
    target.ivSaleNum = Utils.findRequiredViewAsType(source, R.id.iv_sale_num_jiantou, "field 'ivSaleNum'", ImageView.class);
    target.ivSalePrice = Utils.findRequiredViewAsType(source, R.id.iv_sale_price_jiantou, "field 'ivSalePrice'", ImageView.class);
    // iv_top is both a field and a click target. It is found once and then cast, so the same view
    // carries the listener.
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onToTop'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToTop();
      }
    });
    // The remaining four views are click-only. No fragment field holds them, so the stored view is
    // the only reference used later to detach the listener.
    view = Utils.findRequiredView(source, R.id.view_city_empty, "method 'hideSelectCity'");
    viewCityEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideSelectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_city, "method 'selectCity'");
    viewSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_num, "method 'saleNum'");
    viewSaleNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saleNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_price, "method 'salePrice'");
    viewSalePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.salePrice();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentComboPackageList target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed, and the base class is unbound last.
    target.tvCity = null;
    target.tvSaleNum = null;
    target.llCity = null;
    target.rvCitys = null;
    target.rvBusinessArea = null;
    target.flCityBackground = null;
    target.ivCityJiantou = null;
    target.tvSalePrice = null;
    target.ivSaleNum = null;
    target.ivSalePrice = null;
    target.ivTop = null;

    // Each stored view drops its listener so nothing keeps calling into the fragment after unbind.
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewCityEmpty.setOnClickListener(null);
    viewCityEmpty = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewSaleNum.setOnClickListener(null);
    viewSaleNum = null;
    viewSalePrice.setOnClickListener(null);
    viewSalePrice = null;

    // The base binding is released only after this class's own bindings are cleared.
    super.unbind();
  }
}
