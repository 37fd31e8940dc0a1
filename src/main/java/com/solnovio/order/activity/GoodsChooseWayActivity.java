/*
 * Lets the user pick one of two service options for an order whose bean arrives through router
 * injection, then opens the refund route with that choice. onInitStart wires the title bar and the
 * two option rows, and onClick maps each row to a type code that is passed to
 * orderRequestFeedBack. A successful result from the refund screen closes this screen through
 * press_back, which also sets a result for the screen that opened it.
 */
package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterOrder;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.R;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.plank.common.ActivityCommon;

@Route(path = "/order/GoodsChooseWayActivity")
public class GoodsChooseWayActivity extends ActivityCommon implements View.OnClickListener {

  public final static String COMMODITY_ORDER_BEAN = "commodity_order_bean";

  /**
   * Filled by the generated injector from the Intent, and null when the extra was absent, which
   * initViews checks.
   */
  @Autowired
  CommodityOrderBean commodityOrderBean;


  /**********    系统控件    ***************************************************************************************************************************************************************/
  @BindView(R.id.view_state)
  View                  view_state;
  @BindView(R.id.iv_title_bar_left)
  ImageView             iv_title_bar_left;
  @BindView(R.id.tv_title_bar_middle)
  TextView              tv_title_bar_middle;//title
  /**********    自定义控件    ***************************************************************************************************************************************************************/
  private RelativeLayout ll_feedback_reason_goodmoney;/*货物钱索要*/
  private RelativeLayout ll_feedback_reason_money;/*仅索要钱*/

  /**********    点击事件    ***************************************************************************************************************************************************************/

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    // The ids are distinct, so at most one branch runs per click, and row clicks can only arrive
    // once initViews has attached their listeners.
    if (R.id.iv_title_bar_left == id) {
      press_back();
    }
    // Type code 0 goes with ll_feedback_reason_goodmoney and type code 1 with
    // ll_feedback_reason_money.
    if (R.id.ll_feedback_reason_goodmoney == id) {
      orderRequestFeedBack(0);
    }
    if (R.id.ll_feedback_reason_money == id) {
      orderRequestFeedBack(1);
    }

  }

  /**********    自定义方法    ***************************************************************************************************************************************************************/
  @Override
  public void onBackPressed() {
    press_back();
    super.onBackPressed();
  }

  /**
   * Reports a result through IntentBuilder before finish(), and is used both for back navigation
   * and after a successful refund result.
   */
  private void press_back() {
    IntentBuilder.builder(getActivity())
                 .setResult();
    finish();
  }

  /**********    系统方法    ***************************************************************************************************************************************************************/

  @Override
  protected int getRootViewResID() {
    return R.layout.order_activity_commodity_order_feedback_choose_way;
  }

  @Override
  public void onInitStart() {
    // status bar placeholder view
    ImmersionBar.setStatusBarView(this, new View[]{view_state});
    // Order matters here: initViews may stop early on a null bean and leave the rows unwired,
    // while initEvents still wires the back icon.
    initViews();
    initEvents();
    init();

  }

  /**********    页面流程方法    ***************************************************************************************************************************************************************/
  private void initViews() {

    // Without the bean there is nothing to send to the refund route, so the title and the option
    // rows are left unset.
    if (null == commodityOrderBean) {
      shortToast("数据错误");
      return;
    }

    tv_title_bar_middle.setText("服务选择");
    ll_feedback_reason_goodmoney = findViewById(R.id.ll_feedback_reason_goodmoney);
    ll_feedback_reason_money = findViewById(R.id.ll_feedback_reason_money);
    ll_feedback_reason_goodmoney.setOnClickListener(this);
    ll_feedback_reason_money.setOnClickListener(this);


  }

  private void initEvents() {
    iv_title_bar_left.setOnClickListener(this);
  }

  private void init() {


  }

  private void orderRequestFeedBack(int type) {
    // Passes the type code under the key Type and the same bean under commodityOrderBean, and the
    // listener closes this screen only when the result reports success, so otherwise the user
    // stays here to choose again.
    RouterOrder.jumpOrderRefund()
               .withInt("Type", type)
               .withSerializable("commodityOrderBean", commodityOrderBean)
               .navigation(this.getActivity(), new OnActivityResultListener() {
                 @Override
                 public void onReceiveResult(ActivityResult activityResult) {
                   if (activityResult.isSuccess()) {
                     press_back();
                   }
                 }
               });
  }

}
