/*
 * Copies the launching Intent's serializable extra keyed "mRefundBean" into the target
 * RefundApplyActivity's mRefundBean field. inject casts target to that activity, so any other
 * object throws ClassCastException, and it also fetches a SerializationService from ARouter.
 */
package com.solnovio.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solnovio.order.bean.RefundBean;

public class RefundApplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefundApplyActivity substitute = (RefundApplyActivity)target;
    substitute.mRefundBean = (com.solnovio.order.bean.RefundBean) substitute.getIntent().getSerializableExtra("mRefundBean");
  }
}
