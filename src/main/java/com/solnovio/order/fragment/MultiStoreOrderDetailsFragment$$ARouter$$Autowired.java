/*
 * Copies the orderId, orderNo and isVip arguments from the target fragment's Bundle into its
 * fields when ARouter injects it, overwriting the field initializers.
 */
package com.solnovio.order.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MultiStoreOrderDetailsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MultiStoreOrderDetailsFragment substitute = (MultiStoreOrderDetailsFragment)target;
    // Bundle.getLong returns 0 for a missing key, so an absent orderId becomes 0, not the field's
    // -1.
    substitute.orderId = substitute.getArguments().getLong("orderId");
    substitute.orderNo = substitute.getArguments().getString("orderNo");
    substitute.isVip = substitute.getArguments().getBoolean("isVip");
  }
}
