/*
 * Fills the activity's orderBean from the Parcelable Intent extra "orderBean". inject casts its
 * target to ComboSettlementActivity, so any other target throws ClassCastException, and a missing
 * extra leaves orderBean null.
 */
package com.solnovio.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solnovio.plank.bean.ComboOrderBean;

public class ComboSettlementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ComboSettlementActivity substitute = (ComboSettlementActivity) target;
    substitute.orderBean = (ComboOrderBean) substitute.getIntent().getParcelableExtra("orderBean");
  }
}
