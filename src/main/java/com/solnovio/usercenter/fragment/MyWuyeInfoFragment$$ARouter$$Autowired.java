/*
 * Fills in MyWuyeInfoFragment's routed argument. inject casts the target and copies the "type"
 * string from the fragment's arguments bundle, so that bundle must be set before inject runs.
 */
package com.solnovio.usercenter.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyWuyeInfoFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyWuyeInfoFragment substitute = (MyWuyeInfoFragment)target;
    substitute.type = substitute.getArguments().getString("type");
  }
}
