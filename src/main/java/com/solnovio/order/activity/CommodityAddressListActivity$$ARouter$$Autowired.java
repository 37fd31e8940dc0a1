/*
 * Fills the activity's two @Autowired fields from launch Intent extras of the same names. When an
 * extra is absent, the field keeps the value it already had, so isFromMinePage stays false and
 * addressIdCome keeps its current value.
 */
package com.solnovio.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommodityAddressListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommodityAddressListActivity substitute = (CommodityAddressListActivity)target;
    substitute.addressIdCome = substitute.getIntent().getIntExtra("addressIdCome", substitute.addressIdCome);
    substitute.isFromMinePage = substitute.getIntent().getBooleanExtra("isFromMinePage", substitute.isFromMinePage);
  }
}
