/*
 * Copies the launching Intent's extras into the activity's routed fields when ARouter injects it:
 * currentDiscount from a Parcelable extra, totalPrice from a float extra and goodsIds from a
 * String extra.
 */
package com.solnovio.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solnovio.order.bean.DiscountSettlementBean;

public class CommoditySettlementDiscountlListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommoditySettlementDiscountlListActivity substitute = (CommoditySettlementDiscountlListActivity)target;
    substitute.currentDiscount = substitute.getIntent().getParcelableExtra("currentDiscount");
    // The field's current value, 0.0f from its initializer, is the fallback, so a missing extra
    // leaves totalPrice unchanged.
    substitute.totalPrice = substitute.getIntent().getFloatExtra("totalPrice", substitute.totalPrice);
    substitute.goodsIds = substitute.getIntent().getStringExtra("goodsIds");
  }
}
