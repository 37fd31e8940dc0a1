/*
 * Copies GoodsRetrunActivity's routed values out of its launching Intent. Type keeps its current
 * value when the "Type" extra is absent. commodityOrderBean is read as a Serializable extra and
 * can end up null, which initViews checks for.
 */
package com.solnovio.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solnovio.order.bean.CommodityOrderBean;

public class GoodsRetrunActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsRetrunActivity substitute = (GoodsRetrunActivity)target;
    substitute.Type = substitute.getIntent().getIntExtra("Type", substitute.Type);
    substitute.commodityOrderBean = (CommodityOrderBean) substitute.getIntent().getSerializableExtra("commodityOrderBean");
  }
}
