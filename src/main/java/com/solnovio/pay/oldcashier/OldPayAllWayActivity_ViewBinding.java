/*
 * Connects the views of OldPayAllWayActivity's layout to fields and click methods on that
 * activity, and later undoes the connection. A constructor looks up each view by resource ID under
 * a root view and stores it in a field of the target, cast to the type it expects. Views that must
 * react to taps also get a debouncing listener that calls a method on the target, and those views
 * are kept in this object's private fields. unbind() must run once, after binding, to clear the
 * target's fields and detach every listener, so the views stop referencing the activity.
 */
package com.solnovio.pay.oldcashier;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.pay.R;

public class OldPayAllWayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets this to null, which is how a second
   * unbind() is detected.
   */
  private OldPayAllWayActivity target;

  /**
   * Views that received a click listener, kept only so unbind() can remove those listeners; some
   * of them, such as the close, mask and cover views, have no matching field on the target.
   */
  private View aliPayView;
  private View weixinPayView;
  private View soonPayView;
  private View unionPayView;
  private View tbPayView;
  private View tbPlusPayView;
  private View unionPayDirectView;
  private View btZhifuView;
  private View tvStep2PayWayView;
  private View btBuyView;
  private View tvOkPwdView;
  private View ivCloseView;
  private View ivZhezhaoView;
  private View ivZhezhaoPwdView;
  private View coverView;
  private View unPaywayCancleView;
  private View tvAddCardView;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set; otherwise the required lookups below fail.
   */
  @UiThread
  public OldPayAllWayActivity_ViewBinding(OldPayAllWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in source order. Each required lookup from ButterKnife's Utils throws
   * IllegalStateException when the ID is absent under source or the view has a different type, and
   * the message names the field or method. A layout change that drops or retypes one of these IDs
   * therefore fails here at startup, not later at use.
   */
  @UiThread
  public OldPayAllWayActivity_ViewBinding(final OldPayAllWayActivity target, View source) {
    this.target = target;

    // Stored as a plain View with no cast, like rl_goods_props, rl_input_paw and pay_un_choose
    // further down.
    target.rlRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    View view;
    // The description names both the field and the click method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'll_ali_pay2' and method 'selectAliPay'");
    target.ll_ali_pay2 = Utils.castView(view, R.id.ll_ali_pay, "field 'll_ali_pay2'", LinearLayout.class);
    // Kept so that unbind() can clear this listener.
    aliPayView = view;
    // The anonymous listener captures target, so this view holds a reference to the activity until
    // unbind() runs. ButterKnife's debouncing drops any click that arrives before the re-enable it
    // posted to the main thread has run, and the drop applies across all such listeners, so rapid
    // taps on several pay-way rows run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_pay, "field 'll_weixin_pay1' and method 'selectWeChatPay'");
    target.ll_weixin_pay1 = Utils.castView(view, R.id.ll_weixin_pay, "field 'll_weixin_pay1'", LinearLayout.class);
    weixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeChatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_soon_e_pay, "field 'll_soon_e_pay0' and method 'selectSoonPay'");
    target.ll_soon_e_pay0 = Utils.castView(view, R.id.ll_soon_e_pay, "field 'll_soon_e_pay0'", LinearLayout.class);
    soonPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSoonPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_union_pay, "field 'll_union_pay3' and method 'selectUnionPay'");
    target.ll_union_pay3 = Utils.castView(view, R.id.ll_union_pay, "field 'll_union_pay3'", LinearLayout.class);
    unionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUnionPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tb_pay, "field 'll_tb_pay' and method 'selectTongBaoPay'");
    target.ll_tb_pay = Utils.castView(view, R.id.ll_tb_pay, "field 'll_tb_pay'", LinearLayout.class);
    tbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTongBaoPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tb_plus_pay, "field 'll_tb_plus_pay' and method 'selectTongBaoPlusPay'");
    target.ll_tb_plus_pay = Utils.castView(view, R.id.ll_tb_plus_pay, "field 'll_tb_plus_pay'", LinearLayout.class);
    tbPlusPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTongBaoPlusPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_union_pay_direct, "field 'll_union_pay_direct' and method 'selectUnionPayDirect'");
    target.ll_union_pay_direct = Utils.castView(view, R.id.ll_union_pay_direct, "field 'll_union_pay_direct'", LinearLayout.class);
    unionPayDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUnionPayDirect();
      }
    });
    // Views that have no click method are found and cast in a single call.
    target.cb_state0 = Utils.findRequiredViewAsType(source, R.id.cb_state0, "field 'cb_state0'", CheckBox.class);
    target.cb_state_tb = Utils.findRequiredViewAsType(source, R.id.cb_state_tb, "field 'cb_state_tb'", CheckBox.class);
    target.cb_state_tb_plus = Utils.findRequiredViewAsType(source, R.id.cb_state_tb_plus, "field 'cb_state_tb_plus'", CheckBox.class);
    target.tv_balabce_wallet = Utils.findRequiredViewAsType(source, R.id.tv_balabce_wallet, "field 'tv_balabce_wallet'", TextView.class);
    target.cb_state1 = Utils.findRequiredViewAsType(source, R.id.cb_state1, "field 'cb_state1'", CheckBox.class);
    target.cb_state2 = Utils.findRequiredViewAsType(source, R.id.cb_state2, "field 'cb_state2'", CheckBox.class);
    target.cb_state3 = Utils.findRequiredViewAsType(source, R.id.cb_state3, "field 'cb_state3'", CheckBox.class);
    target.tv_step2_pay_infor = Utils.findRequiredViewAsType(source, R.id.tv_step2_pay_infor, "field 'tv_step2_pay_infor'", TextView.class);
    target.cb_state3_direct = Utils.findRequiredViewAsType(source, R.id.cb_state3_direct, "field 'cb_state3_direct'", CheckBox.class);
    target.ll_union_pay_direct_prompt = Utils.findRequiredViewAsType(source, R.id.ll_union_pay_direct_prompt, "field 'll_union_pay_direct_prompt'", TextView.class);
    // bt_zhifu calls submitToPay, while bt_buy further down calls sendToPay; the two are separate
    // handlers on separate views.
    view = Utils.findRequiredView(source, R.id.bt_zhifu, "field 'bt_zhifu' and method 'submitToPay'");
    target.bt_zhifu = Utils.castView(view, R.id.bt_zhifu, "field 'bt_zhifu'", Button.class);
    btZhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitToPay();
      }
    });
    // tv_step2_pay_way is a TextView that is also clickable and calls step2PayWay.
    view = Utils.findRequiredView(source, R.id.tv_step2_pay_way, "field 'tv_step2_pay_way' and method 'step2PayWay'");
    target.tv_step2_pay_way = Utils.castView(view, R.id.tv_step2_pay_way, "field 'tv_step2_pay_way'", TextView.class);
    tvStep2PayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.step2PayWay();
      }
    });
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // The field tv_name is bound to the view whose ID is et_name, and it is typed only as
    // TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'tv_name'", TextView.class);
    target.tv_bottom_totle_price = Utils.findRequiredViewAsType(source, R.id.tv_bottom_totle_price, "field 'tv_bottom_totle_price'", TextView.class);
    target.rl_goods_props = Utils.findRequiredView(source, R.id.rl_goods_props, "field 'rl_goods_props'");
    target.tv_step2_totle_price = Utils.findRequiredViewAsType(source, R.id.tv_step2_totle_price, "field 'tv_step2_totle_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'bt_buy' and method 'sendToPay'");
    // bt_buy is cast to RoundButton, not android.widget.Button, so the layout must use that view
    // class.
    target.bt_buy = Utils.castView(view, R.id.bt_buy, "field 'bt_buy'", RoundButton.class);
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendToPay();
      }
    });
    target.tv_tb_infor = Utils.findRequiredViewAsType(source, R.id.tv_tb_infor, "field 'tv_tb_infor'", TextView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    // The password input is cast to OldGridPasswordView from this package.
    target.gridPasswordView = Utils.findRequiredViewAsType(source, R.id.gpv_normal_pwd, "field 'gridPasswordView'", OldGridPasswordView.class);
    target.iv_close_pwd = Utils.findRequiredViewAsType(source, R.id.iv_close_pwd, "field 'iv_close_pwd'", ImageView.class);
    target.rl_input_paw = Utils.findRequiredView(source, R.id.rl_input_paw, "field 'rl_input_paw'");
    target.pay_un_choose = Utils.findRequiredView(source, R.id.pay_un_choose, "field 'pay_un_choose'");
    target.lv_un_payway = Utils.findRequiredViewAsType(source, R.id.lv_un_payway, "field 'lv_un_payway'", ListView.class);
    target.tv_tb_plus_infor = Utils.findRequiredViewAsType(source, R.id.tv_tb_plus_infor, "field 'tv_tb_plus_infor'", TextView.class);
    target.lessthanParentTb = Utils.findRequiredViewAsType(source, R.id.lessthan_parent_tb, "field 'lessthanParentTb'", LinearLayout.class);
    target.lessthanTitleTb = Utils.findRequiredViewAsType(source, R.id.lessthan_title_tb, "field 'lessthanTitleTb'", TextView.class);
    target.lessthanBalanceTb = Utils.findRequiredViewAsType(source, R.id.lessthan_balance_tb, "field 'lessthanBalanceTb'", TextView.class);
    target.lessthanIconTb = Utils.findRequiredViewAsType(source, R.id.lessthan_icon_tb, "field 'lessthanIconTb'", ImageView.class);
    target.lessthanTipTb = Utils.findRequiredViewAsType(source, R.id.lessthan_tip_tb, "field 'lessthanTipTb'", TextView.class);
    target.lessthanTvTbInfor = Utils.findRequiredViewAsType(source, R.id.lessthan_tv_tb_infor, "field 'lessthanTvTbInfor'", TextView.class);
    target.lessthanTvTbSwitch = Utils.findRequiredViewAsType(source, R.id.lessthan_tv_tb_switch, "field 'lessthanTvTbSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_ok_pwd, "field 'tv_ok_pwd' and method 'pwdOk'");
    target.tv_ok_pwd = Utils.castView(view, R.id.tv_ok_pwd, "field 'tv_ok_pwd'", TextView.class);
    tvOkPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pwdOk();
      }
    });
    // From here on, views are bound only for their click method and the activity gets no field for
    // them, so unbind() only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeGoodsProps'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeGoodsProps();
      }
    });
    // iv_zhezhao shares closeGoodsProps with iv_close, so tapping either view runs the same
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_zhezhao, "method 'closeGoodsProps'");
    ivZhezhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeGoodsProps();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhezhao_pwd, "method 'passwordZheZhao'");
    ivZhezhaoPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordZheZhao();
      }
    });
    // v_cover and un_payway_cancle both run cancelUnionPay.
    view = Utils.findRequiredView(source, R.id.v_cover, "method 'cancelUnionPay'");
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelUnionPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.un_payway_cancle, "method 'cancelUnionPay'");
    unPaywayCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelUnionPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_card, "method 'addBankCard'");
    tvAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBankCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OldPayAllWayActivity target = this.target;
    // A second call finds target null and throws, instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer references the activity afterwards.
    this.target = null;

    // Nulls every field the constructor assigned on the target, so the activity drops its
    // references to the views.
    target.rlRoot = null;
    target.ll_ali_pay2 = null;
    target.ll_weixin_pay1 = null;
    target.ll_soon_e_pay0 = null;
    target.ll_union_pay3 = null;
    target.ll_tb_pay = null;
    target.ll_tb_plus_pay = null;
    target.ll_union_pay_direct = null;
    target.cb_state0 = null;
    target.cb_state_tb = null;
    target.cb_state_tb_plus = null;
    target.tv_balabce_wallet = null;
    target.cb_state1 = null;
    target.cb_state2 = null;
    target.cb_state3 = null;
    target.tv_step2_pay_infor = null;
    target.cb_state3_direct = null;
    target.ll_union_pay_direct_prompt = null;
    target.bt_zhifu = null;
    target.tv_step2_pay_way = null;
    target.tv_detail = null;
    target.tv_total = null;
    target.tv_name = null;
    target.tv_bottom_totle_price = null;
    target.rl_goods_props = null;
    target.tv_step2_totle_price = null;
    target.bt_buy = null;
    target.tv_tb_infor = null;
    target.tv_prompt = null;
    target.gridPasswordView = null;
    target.iv_close_pwd = null;
    target.rl_input_paw = null;
    target.pay_un_choose = null;
    target.lv_un_payway = null;
    target.tv_tb_plus_infor = null;
    target.lessthanParentTb = null;
    target.lessthanTitleTb = null;
    target.lessthanBalanceTb = null;
    target.lessthanIconTb = null;
    target.lessthanTipTb = null;
    target.lessthanTvTbInfor = null;
    target.lessthanTvTbSwitch = null;
    target.tv_ok_pwd = null;

    // Removing each listener breaks the reference from the view to the activity held by the
    // anonymous listener, and then the private view field is nulled. Every field here is used
    // without a null check, so these calls rely on the constructor having finished.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    weixinPayView.setOnClickListener(null);
    weixinPayView = null;
    soonPayView.setOnClickListener(null);
    soonPayView = null;
    unionPayView.setOnClickListener(null);
    unionPayView = null;
    tbPayView.setOnClickListener(null);
    tbPayView = null;
    tbPlusPayView.setOnClickListener(null);
    tbPlusPayView = null;
    unionPayDirectView.setOnClickListener(null);
    unionPayDirectView = null;
    btZhifuView.setOnClickListener(null);
    btZhifuView = null;
    tvStep2PayWayView.setOnClickListener(null);
    tvStep2PayWayView = null;
    btBuyView.setOnClickListener(null);
    btBuyView = null;
    tvOkPwdView.setOnClickListener(null);
    tvOkPwdView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivZhezhaoView.setOnClickListener(null);
    ivZhezhaoView = null;
    ivZhezhaoPwdView.setOnClickListener(null);
    ivZhezhaoPwdView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    unPaywayCancleView.setOnClickListener(null);
    unPaywayCancleView = null;
    tvAddCardView.setOnClickListener(null);
    tvAddCardView = null;
  }
}
