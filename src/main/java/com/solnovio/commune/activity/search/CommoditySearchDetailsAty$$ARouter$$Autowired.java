/*
 * Copies the "searchKey", "shopId" and "searchSourceType" string extras from the launching Intent
 * into the matching fields of CommoditySearchDetailsAty when ARouter injection runs.
 */
package com.solnovio.commune.activity.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommoditySearchDetailsAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommoditySearchDetailsAty substitute = (CommoditySearchDetailsAty)target;
    // getStringExtra returns null for an absent extra, so any of these fields may stay null after
    // injection.
    substitute.searchKey = substitute.getIntent().getStringExtra("searchKey");
    substitute.shopId = substitute.getIntent().getStringExtra("shopId");
    substitute.searchSourceType = substitute.getIntent().getStringExtra("searchSourceType");
  }
}
