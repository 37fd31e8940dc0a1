/*
 * Fills RightsSettlementActivity's two @Autowired fields from the launching Intent: the combo
 * order from the Parcelable extra "orderBean" and the rights id from the String extra "mRightsId".
 * An extra that is absent leaves its field null.
 */
package com.solnovio.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solnovio.plank.bean.ComboOrderBean;

public class RightsSettlementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RightsSettlementActivity substitute = (RightsSettlementActivity)target;
    substitute.orderBean = (ComboOrderBean) substitute.getIntent().getParcelableExtra("orderBean");
    substitute.mRightsId = substitute.getIntent().getStringExtra("mRightsId");
  }
}
