/*
 * Binds the multi-store order details layout to MultiStoreOrderDetailsFragment. The constructor
 * fills the fragment's view fields from a root view: countdown, order id and time, consignee,
 * price rows, the scroll container and the bottom button panel. Seven clickable views all forward
 * their clicks to the single onViewClicked(View) method, so the fragment must tell the clicks
 * apart by the view passed in. unbind nulls every field in the order they were bound, then strips
 * the seven listeners, and throws if it is called again.
 */
package com.solnovio.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.order.R;
import com.solnovio.order.view.CountdownView;
import com.solnovio.order.view.MyListView;

public class MultiStoreOrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call, and used as the guard against a
   * second unbind.
   */
  private MultiStoreOrderDetailsFragment target;

  /**
   * Each of these seven View fields holds one clickable view purely so unbind can detach its
   * listener. Each is paired with one listener assignment in the constructor and one reset in
   * unbind.
   */
  private View viewca0;

  private View viewfe3;

  private View view1507;

  private View view14d7;

  private View viewf79;

  private View viewc4e;

  /**
   * Same-named view reference for the toolbar back icon, which has no fragment field of its own.
   */
  private View view4a4;

  @UiThread
  public MultiStoreOrderDetailsFragment_ViewBinding(final MultiStoreOrderDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no type check, unlike the following lookups. Those lookups also
    // verify the class, so a layout whose view type differs from the field type fails at bind time
    // rather than on first use.
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.tvToolbarTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_top_title, "field 'tvToolbarTopTitle'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    // The countdown view and the text view after it are both bound. The fragment decides which of
    // them to show.
    target.cvTime = Utils.findRequiredViewAsType(source, R.id.cv_time, "field 'cvTime'", CountdownView.class);
    target.cvTimeFinish = Utils.findRequiredViewAsType(source, R.id.cv_time_finish, "field 'cvTimeFinish'", TextView.class);
    target.payTimeRl = Utils.findRequiredViewAsType(source, R.id.pay_time_rl, "field 'payTimeRl'", RelativeLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderIdCopy = Utils.findRequiredViewAsType(source, R.id.tv_order_id_copy, "field 'tvOrderIdCopy'", RoundButton.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderConsigneesName = Utils.findRequiredViewAsType(source, R.id.tv_order_consignees_name, "field 'tvOrderConsigneesName'", TextView.class);
    target.tvOrderConsigneesPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_consignees_phone, "field 'tvOrderConsigneesPhone'", TextView.class);
    target.tvOrderConsigneesAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_order_consignees_address1, "field 'tvOrderConsigneesAddress1'", TextView.class);
    // The consignee row is both stored in a field and made clickable. The description string names
    // the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.ll_order_consignees, "field 'llOrderConsignees' and method 'onViewClicked'");
    target.llOrderConsignees = Utils.castView(view, R.id.ll_order_consignees, "field 'llOrderConsignees'", RelativeLayout.class);
    viewca0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through. If this row and the buttons below shared one id, the
        // fragment could not tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.gvCommoditySettementImag = Utils.findRequiredViewAsType(source, R.id.gv_commodity_settement_imag, "field 'gvCommoditySettementImag'", MyListView.class);
    target.tvOrderPayWay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_way, "field 'tvOrderPayWay'", TextView.class);
    target.rlPayWay = Utils.findRequiredViewAsType(source, R.id.rl_pay_way, "field 'rlPayWay'", RelativeLayout.class);
    target.tvOrderTakeWay = Utils.findRequiredViewAsType(source, R.id.tv_order_take_way, "field 'tvOrderTakeWay'", TextView.class);
    target.rlTakeWay = Utils.findRequiredViewAsType(source, R.id.rl_take_way, "field 'rlTakeWay'", RelativeLayout.class);
    target.tvBuyComboDes = Utils.findRequiredViewAsType(source, R.id.tv_buy_combo_des, "field 'tvBuyComboDes'", TextView.class);
    target.rlBuyCombo = Utils.findRequiredViewAsType(source, R.id.rl_buy_combo, "field 'rlBuyCombo'", RelativeLayout.class);
    target.tvOrderTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_order_totle_price, "field 'tvOrderTotlePrice'", TextView.class);
    target.rlTotalPrice = Utils.findRequiredViewAsType(source, R.id.rl_total_price, "field 'rlTotalPrice'", RelativeLayout.class);
    target.tvOrderStoreDiscount = Utils.findRequiredViewAsType(source, R.id.tv_order_storeDiscount, "field 'tvOrderStoreDiscount'", TextView.class);
    target.rlStoreDiscount = Utils.findRequiredViewAsType(source, R.id.rl_storeDiscount, "field 'rlStoreDiscount'", RelativeLayout.class);
    target.tvOrderTrainfeePrice = Utils.findRequiredViewAsType(source, R.id.tv_order_trainfee_price, "field 'tvOrderTrainfeePrice'", TextView.class);
    target.rlTrainfeePrice = Utils.findRequiredViewAsType(source, R.id.rl_trainfee_price, "field 'rlTrainfeePrice'", RelativeLayout.class);
    target.tvVipDeductPrice = Utils.findRequiredViewAsType(source, R.id.tv_vipDeduct_price, "field 'tvVipDeductPrice'", TextView.class);
    target.rlVipDeduct = Utils.findRequiredViewAsType(source, R.id.rl_vipDeduct, "field 'rlVipDeduct'", RelativeLayout.class);
    target.tvOrderDiscountNum = Utils.findRequiredViewAsType(source, R.id.tv_order_discount_num, "field 'tvOrderDiscountNum'", TextView.class);
    target.rlDiscountNum = Utils.findRequiredViewAsType(source, R.id.rl_discount_num, "field 'rlDiscountNum'", RelativeLayout.class);
    target.tvTongBaoDiscountNum = Utils.findRequiredViewAsType(source, R.id.tv_tongbao_discount_num, "field 'tvTongBaoDiscountNum'", TextView.class);
    target.rlTongBaoDiscountNum = Utils.findRequiredViewAsType(source, R.id.rl_tongbao_discount_num, "field 'rlTongBaoDiscountNum'", RelativeLayout.class);
    target.tvOrderPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_price, "field 'tvOrderPayPrice'", TextView.class);
    target.rlRealPay = Utils.findRequiredViewAsType(source, R.id.rl_real_pay, "field 'rlRealPay'", RelativeLayout.class);
    target.slContent = Utils.findRequiredViewAsType(source, R.id.sl_content, "field 'slContent'", ScrollView.class);
    // The receiving button also routes to onViewClicked. Adding a new clickable view here needs a
    // matching View field and a matching reset in unbind, or its listener would keep the fragment
    // reachable after unbind.
    view = Utils.findRequiredView(source, R.id.tv_qr_result_receiving, "field 'tvQrResultReceiving' and method 'onViewClicked'");
    target.tvQrResultReceiving = Utils.castView(view, R.id.tv_qr_result_receiving, "field 'tvQrResultReceiving'", TextView.class);
    viewfe3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two extra-details buttons are bound without listeners, so any click handling for them
    // lives in the fragment.
    target.tvExtraDetails2 = Utils.findRequiredViewAsType(source, R.id.tv_extra_details2, "field 'tvExtraDetails2'", RoundButton.class);
    target.tvExtraDetails = Utils.findRequiredViewAsType(source, R.id.tv_extra_details, "field 'tvExtraDetails'", RoundButton.class);
    // The left, middle and right bottom buttons each get their own debouncing listener, but all
    // three call the same method with their own view.
    view = Utils.findRequiredView(source, R.id.tv_button_left, "field 'tvButtonLeft' and method 'onViewClicked'");
    target.tvButtonLeft = Utils.castView(view, R.id.tv_button_left, "field 'tvButtonLeft'", RoundButton.class);
    view1507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_middle, "field 'tvButtonMiddle' and method 'onViewClicked'");
    target.tvButtonMiddle = Utils.castView(view, R.id.tv_button_middle, "field 'tvButtonMiddle'", RoundButton.class);
    view14d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_right, "field 'tvButtonRight' and method 'onViewClicked'");
    target.tvButtonRight = Utils.castView(view, R.id.tv_button_right, "field 'tvButtonRight'", RoundButton.class);
    viewf79 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_details, "field 'tvRefundDetails' and method 'onViewClicked'");
    target.tvRefundDetails = Utils.castView(view, R.id.tv_refund_details, "field 'tvRefundDetails'", RoundButton.class);
    viewc4e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom panel holding the three buttons is bound after them, so the binding order does
    // not follow the layout nesting.
    target.rlBottomControlPanel = Utils.findRequiredViewAsType(source, R.id.rl_bottom_control_panel, "field 'rlBottomControlPanel'", LinearLayout.class);
    target.commodityError = Utils.findRequiredViewAsType(source, R.id.commodity_error, "field 'commodityError'", ImageView.class);
    target.largeCloseTip = Utils.findRequiredViewAsType(source, R.id.large_close_tip, "field 'largeCloseTip'", TextView.class);
    // The description names only the method, because the back icon is never stored in a fragment
    // field. The lookup still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_top_back, "method 'onViewClicked'");
    // This reference is the only one kept for the back icon, so unbind relies on it to detach the
    // listener.
    view4a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiStoreOrderDetailsFragment target = this.target;
    // The local copy lets the instance field be cleared before the fragment's fields, so a
    // re-entrant or repeated unbind hits the exception instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, including the four bound without
    // listeners. This lets the fragment's view tree be released while the fragment instance itself
    // survives.
    target.viewEmpty = null;
    target.tvToolbarTopTitle = null;
    target.tvLastTime = null;
    target.cvTime = null;
    target.cvTimeFinish = null;
    target.payTimeRl = null;
    target.tvOrderId = null;
    target.tvOrderIdCopy = null;
    target.tvOrderTime = null;
    target.tvOrderConsigneesName = null;
    target.tvOrderConsigneesPhone = null;
    target.tvOrderConsigneesAddress1 = null;
    target.llOrderConsignees = null;
    target.gvCommoditySettementImag = null;
    target.tvOrderPayWay = null;
    target.rlPayWay = null;
    target.tvOrderTakeWay = null;
    target.rlTakeWay = null;
    target.tvBuyComboDes = null;
    target.rlBuyCombo = null;
    target.tvOrderTotlePrice = null;
    target.rlTotalPrice = null;
    target.tvOrderStoreDiscount = null;
    target.rlStoreDiscount = null;
    target.tvOrderTrainfeePrice = null;
    target.rlTrainfeePrice = null;
    target.tvVipDeductPrice = null;
    target.rlVipDeduct = null;
    target.tvOrderDiscountNum = null;
    target.rlDiscountNum = null;
    target.tvTongBaoDiscountNum = null;
    target.rlTongBaoDiscountNum = null;
    target.tvOrderPayPrice = null;
    target.rlRealPay = null;
    target.slContent = null;
    target.tvQrResultReceiving = null;
    target.tvExtraDetails2 = null;
    target.tvExtraDetails = null;
    target.tvButtonLeft = null;
    target.tvButtonMiddle = null;
    target.tvButtonRight = null;
    target.tvRefundDetails = null;
    target.rlBottomControlPanel = null;
    target.commodityError = null;
    target.largeCloseTip = null;

    // Listener removal comes after the field resets. A view whose listener stays attached would
    // keep the fragment alive through the captured target.
    viewca0.setOnClickListener(null);
    viewca0 = null;
    viewfe3.setOnClickListener(null);
    viewfe3 = null;
    view1507.setOnClickListener(null);
    view1507 = null;
    view14d7.setOnClickListener(null);
    view14d7 = null;
    viewf79.setOnClickListener(null);
    viewf79 = null;
    viewc4e.setOnClickListener(null);
    viewc4e = null;
    view4a4.setOnClickListener(null);
    view4a4 = null;
  }
}
