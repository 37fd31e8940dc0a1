/*
 * Copies the "pay_info" Parcelable extra from the launch Intent into
 * OldPayAllWayActivity.mSoonPayBean when the router runs injection, after fetching the router's
 * serialization service; the target must be that activity, or the cast throws.
 */
package com.solnovio.pay.oldcashier;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solnovio.pay.bean.SoonPayBean;

public class OldPayAllWayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OldPayAllWayActivity substitute = (OldPayAllWayActivity)target;
    substitute.mSoonPayBean = (SoonPayBean) substitute.getIntent().getParcelableExtra("pay_info");
  }
}
