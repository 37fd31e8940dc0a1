/*
 * Binds fifteen views of FragmentShopCar from its layout and routes clicks on three views to the
 * fragment's single onClick(View): the confirm button, the toolbar back icon and the check-all
 * area. The constructor fills the fragment's fields. unbind nulls those fields and detaches the
 * three click listeners, and it can run only once.
 */
package com.solnovio.commune.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.frame.widget.GeneralImageView;
import com.solnovio.commune.R;

public class FragmentShopCar_ViewBinding implements Unbinder {
  private FragmentShopCar target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also exposed to the
   * fragment as rbConfirm.
   */
  private View rbConfirmView;

  /**
   * The back icon and the check-all area are bound for clicks only, with no fragment field, so
   * these private references are the only handles for detaching their listeners.
   */
  private View ivToolbarTopBackView;

  private View flCheckAllView;

  @UiThread
  public FragmentShopCar_ViewBinding(final FragmentShopCar target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener, holding it between lookup and listener
    // setup.
    View view;
    // view_state and viewBottomLine are bound as plain View, so no type check applies to them.
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.tv_toolbar_top_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_top_title, "field 'tv_toolbar_top_title'", TextView.class);
    target.iv_toolbar_top_right = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_right, "field 'iv_toolbar_top_right'", TextView.class);
    target.tvCheckAllYunfeiTip = Utils.findRequiredViewAsType(source, R.id.tv_check_all_yunfei_tip, "field 'tvCheckAllYunfeiTip'", TextView.class);
    target.tvCheckAllMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_check_all_money_tip, "field 'tvCheckAllMoneyTip'", TextView.class);
    target.tvCheckAllTip = Utils.findRequiredViewAsType(source, R.id.tv_check_all_tip, "field 'tvCheckAllTip'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llTipTongbao = Utils.findRequiredViewAsType(source, R.id.ll_tip_tongbao, "field 'llTipTongbao'", LinearLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'ivCheckAll'", GeneralImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Looked up once as a View and then cast, so the same instance serves both the field and the
    // click listener; castView throws if it is not a RoundButton.
    view = Utils.findRequiredView(source, R.id.rb_confirm, "field 'rbConfirm' and method 'onClick'");
    target.rbConfirm = Utils.castView(view, R.id.rb_confirm, "field 'rbConfirm'", RoundButton.class);
    rbConfirmView = view;
    // target is final so this anonymous listener can call it. All three listeners call the same
    // onClick, so the fragment has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_choice_number = Utils.findRequiredViewAsType(source, R.id.tv_choice_number, "field 'tv_choice_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_top_back, "method 'onClick'");
    ivToolbarTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_check_all, "method 'onClick'");
    flCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShopCar target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.tv_toolbar_top_title = null;
    target.iv_toolbar_top_right = null;
    target.tvCheckAllYunfeiTip = null;
    target.tvCheckAllMoneyTip = null;
    target.tvCheckAllTip = null;
    target.llRoot = null;
    target.viewBottomLine = null;
    target.llBottom = null;
    target.llTipTongbao = null;
    target.rvItems = null;
    target.ivCheckAll = null;
    target.tvMoney = null;
    target.rbConfirm = null;
    target.tv_choice_number = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so a view
    // that outlives the fragment does not keep it reachable.
    rbConfirmView.setOnClickListener(null);
    rbConfirmView = null;
    ivToolbarTopBackView.setOnClickListener(null);
    ivToolbarTopBackView = null;
    flCheckAllView.setOnClickListener(null);
    flCheckAllView = null;
  }
}
