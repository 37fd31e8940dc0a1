/*
 * Fills the cashier screen's order field from the intent that opened it when the router injects
 * the activity. The parcelable extra "pay_info" is read into mSoonPayBean. If the extra is absent
 * the field stays null, and ActivityCashier.onInitStart then closes the screen.
 */
package com.solnovio.pay.cashier;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solnovio.pay.bean.SoonPayBean;

public class ActivityCashier$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityCashier substitute = (ActivityCashier)target;
    substitute.mSoonPayBean = (SoonPayBean) substitute.getIntent().getParcelableExtra("pay_info");
  }
}
