/*
 * Copies the searchHint, shopId and searchSourceType string extras from the launching intent into
 * the matching fields of the activity passed to inject; a missing extra leaves its field null. The
 * serialization service is looked up first and kept in a field.
 */
package com.solnovio.commune.activity.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommoditySearchAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommoditySearchAty substitute = (CommoditySearchAty)target;
    substitute.searchHint = substitute.getIntent().getStringExtra("searchHint");
    substitute.shopId = substitute.getIntent().getStringExtra("shopId");
    substitute.searchSourceType = substitute.getIntent().getStringExtra("searchSourceType");
  }
}
