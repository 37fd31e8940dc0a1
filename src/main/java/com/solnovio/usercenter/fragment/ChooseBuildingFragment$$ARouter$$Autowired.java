/*
 * Fills ChooseBuildingFragment's mOrgId and mOrgName from its arguments Bundle under the keys
 * "AREAID" and "AREANAME" when ARouter injects the fragment.
 */
package com.solnovio.usercenter.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseBuildingFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseBuildingFragment substitute = (ChooseBuildingFragment)target;
    // getArguments() must be non-null; a missing "AREAID" reads as 0 and a missing "AREANAME"
    // reads as null.
    substitute.mOrgId = substitute.getArguments().getInt("AREAID");
    substitute.mOrgName = substitute.getArguments().getString("AREANAME");
  }
}
