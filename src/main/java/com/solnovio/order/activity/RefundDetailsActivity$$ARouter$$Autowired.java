/*
 * Copies intent extras onto the RefundDetailsActivity passed to inject. When the extra is missing,
 * orderId falls back to the field's current value (-1 unless it was changed), while orderNo
 * becomes null.
 */
package com.solnovio.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RefundDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefundDetailsActivity substitute = (RefundDetailsActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
  }
}
