/*
 * Implements ARouter's ISyringe injection for ChooseCityFragment: inject casts the target, looks
 * up the SerializationService, and copies the ENTER_CITY_TYPE integer from the fragment's
 * arguments into mEnterType.
 */
package com.solnovio.usercenter.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseCityFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseCityFragment substitute = (ChooseCityFragment)target;
    substitute.mEnterType = substitute.getArguments().getInt("ENTER_CITY_TYPE");
  }
}
