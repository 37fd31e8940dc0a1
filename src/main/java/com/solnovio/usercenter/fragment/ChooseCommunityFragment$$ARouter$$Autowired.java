/*
 * When inject is called with a ChooseCommunityFragment, it copies three route arguments from that
 * fragment's arguments Bundle into its public fields.
 */
package com.solnovio.usercenter.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseCommunityFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseCommunityFragment substitute = (ChooseCommunityFragment)target;
    // The fragment must already have its arguments set, since getArguments is used without a null
    // check.
    substitute.mAreaId = substitute.getArguments().getString("AREAID");
    substitute.mAreaName = substitute.getArguments().getString("AREANAME");
    // Bundle.getInt returns 0 for a missing key, so the field's default of -1 is replaced by 0
    // whenever ENTER_CITY_TYPE is absent.
    substitute.mEnterType = substitute.getArguments().getInt("ENTER_CITY_TYPE");
  }
}
