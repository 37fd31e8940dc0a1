/*
 * Binds views from an inflated layout into the fields of a FragmentPurchaseCombo, wires four click
 * handlers, and undoes both on unbind. The constructor needs the root view that holds every listed
 * ID. Each lookup is required, so a missing ID fails the binding at once. References to the four
 * clickable views are kept in fields only so unbind can remove their listeners. unbind may be
 * called once; after it the fragment's bound fields are null and must not be used.
 */
package com.solnovio.privilege.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.frame.widget.htmltext.HtmlTextView;
import com.solnovio.privilege.R;

public class FragmentPurchaseCombo_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as released.
   */
  private FragmentPurchaseCombo target;

  /**
   * Kept only to detach its click listener in unbind; the same holds for the three view fields
   * below.
   */
  private View purchaseRulesView;

  private View purchaseToPrivilegeView;

  private View backView;

  private View shouChangView;

  /**
   * source is the root view searched for each ID; target receives the fields and the click
   * callbacks.
   */
  @UiThread
  public FragmentPurchaseCombo_ViewBinding(final FragmentPurchaseCombo target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    // findRequiredView throws if the ID is absent, and the quoted text names the field in that
    // error.
    target.zheZhaoView = Utils.findRequiredView(source, R.id.iv_zhezhao, "field 'zheZhaoView'");
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // One lookup serves both field and listener: the view is cast to TextView for the field and
    // also kept uncast so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.purchase_rules, "field 'purchaseRules' and method 'purchaseRules'");
    target.purchaseRules = Utils.castView(view, R.id.purchase_rules, "field 'purchaseRules'", TextView.class);
    purchaseRulesView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so purchaseRules runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchaseRules();
      }
    });
    target.rbDone = Utils.findRequiredViewAsType(source, R.id.rb_done, "field 'rbDone'", RoundButton.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Same pattern as above, except that this handler receives the tapped view.
    view = Utils.findRequiredView(source, R.id.purchase_to_privilege, "field 'purchaseTorivilege' and method 'onViewClicked'");
    target.purchaseTorivilege = Utils.castView(view, R.id.purchase_to_privilege, "field 'purchaseTorivilege'", TextView.class);
    purchaseToPrivilegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings; if the layout holds a different widget type, the cast fails with the
    // quoted name.
    target.ivShouChang = Utils.findRequiredViewAsType(source, R.id.iv_shouchang, "field 'ivShouChang'", ImageView.class);
    target.tvShouChang = Utils.findRequiredViewAsType(source, R.id.tv_shouchang, "field 'tvShouChang'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivYiGuoQi = Utils.findRequiredViewAsType(source, R.id.iv_yiguoqi, "field 'ivYiGuoQi'", ImageView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPackageTitle = Utils.findRequiredViewAsType(source, R.id.tv_package_title, "field 'tvPackageTitle'", TextView.class);
    target.tvPackageInfo = Utils.findRequiredViewAsType(source, R.id.tv_package_info, "field 'tvPackageInfo'", HtmlTextView.class);
    target.tvPackageInfoMore = Utils.findRequiredViewAsType(source, R.id.tv_package_info_more, "field 'tvPackageInfoMore'", TextView.class);
    target.viewPackageInfoLine = Utils.findRequiredView(source, R.id.view_package_info_line, "field 'viewPackageInfoLine'");
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.ivErrorBack = Utils.findRequiredViewAsType(source, R.id.iv_error_back, "field 'ivErrorBack'", ImageView.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.toCombo = Utils.findRequiredViewAsType(source, R.id.to_combo, "field 'toCombo'", RoundButton.class);
    target.llOutError = Utils.findRequiredViewAsType(source, R.id.ll_out_error, "field 'llOutError'", LinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvPackageFlagImg = Utils.findRequiredViewAsType(source, R.id.tv_package_flag_img, "field 'tvPackageFlagImg'", TextView.class);
    // The back and collect views are bound for clicks only; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouchang, "method 'shouChang'");
    shouChangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouChang();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPurchaseCombo target = this.target;
    // A second unbind fails loudly rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    // Drops the view references so the fragment no longer holds the released view tree.
    target.zheZhaoView = null;
    target.ivImg = null;
    target.coordinator = null;
    target.rlTitle = null;
    target.purchaseRules = null;
    target.rbDone = null;
    target.llBottom = null;
    target.purchaseTorivilege = null;
    target.ivShouChang = null;
    target.tvShouChang = null;
    target.tvName = null;
    target.ivYiGuoQi = null;
    target.tvCost = null;
    target.tvValidity = null;
    target.tvPrice = null;
    target.tvPackageTitle = null;
    target.tvPackageInfo = null;
    target.tvPackageInfoMore = null;
    target.viewPackageInfoLine = null;
    target.rvItems = null;
    target.ivErrorBack = null;
    target.tvErrorText = null;
    target.llError = null;
    target.toCombo = null;
    target.llOutError = null;
    target.rlError = null;
    target.tvPackageFlagImg = null;

    // Each listener captures target, so removing them stops the views from calling back into the
    // fragment after unbind.
    purchaseRulesView.setOnClickListener(null);
    purchaseRulesView = null;
    purchaseToPrivilegeView.setOnClickListener(null);
    purchaseToPrivilegeView = null;
    backView.setOnClickListener(null);
    backView = null;
    shouChangView.setOnClickListener(null);
    shouChangView = null;
  }
}
