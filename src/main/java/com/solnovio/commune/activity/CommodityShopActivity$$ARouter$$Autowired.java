/*
 * Copies a CommodityShopActivity's launch Intent extras into its fields. The four int extras fall
 * back to the field's current value when absent, so shopId, classId and classType stay -1 and type
 * stays 0.
 */
package com.solnovio.commune.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommodityShopActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommodityShopActivity substitute = (CommodityShopActivity)target;
    substitute.shopId = substitute.getIntent().getIntExtra("shopId", substitute.shopId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.classId = substitute.getIntent().getIntExtra("classId", substitute.classId);
    substitute.classType = substitute.getIntent().getIntExtra("classType", substitute.classType);
    // Unlike the int extras this has no fallback, so an absent "shopName" extra sets the field to
    // null.
    substitute.shopName = substitute.getIntent().getStringExtra("shopName");
  }
}
