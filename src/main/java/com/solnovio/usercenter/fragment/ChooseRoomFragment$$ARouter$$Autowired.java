/*
 * Fills mOrgName and mUnitId from the "AREANAME" and "UNITID" argument strings during ARouter
 * injection. The arguments must already be set, and a missing key leaves the field null.
 */
package com.solnovio.usercenter.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseRoomFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseRoomFragment substitute = (ChooseRoomFragment)target;
    substitute.mOrgName = substitute.getArguments().getString("AREANAME");
    substitute.mUnitId = substitute.getArguments().getString("UNITID");
  }
}
