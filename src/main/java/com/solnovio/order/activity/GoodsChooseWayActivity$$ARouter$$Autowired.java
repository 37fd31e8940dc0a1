/*
 * Reads the order bean from the launching Intent's serializable extra keyed commodityOrderBean and
 * stores it in the activity's field; a missing extra leaves that field null.
 */
package com.solnovio.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solnovio.order.bean.CommodityOrderBean;

public class GoodsChooseWayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsChooseWayActivity substitute = (GoodsChooseWayActivity)target;
    // The cast from Serializable assumes the extra holds a CommodityOrderBean.
    substitute.commodityOrderBean = (CommodityOrderBean) substitute.getIntent().getSerializableExtra("commodityOrderBean");
  }
}
