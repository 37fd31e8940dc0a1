/*
 * Copies the int stored under "ENTER_CITY_TYPE" in the fragment's arguments into mEnterType when
 * ARouter injects it. The arguments must already be set. A missing key gives Bundle's default 0,
 * which replaces the field's -1 initial value.
 */
package com.solnovio.usercenter.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseProviceFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseProviceFragment substitute = (ChooseProviceFragment)target;
    substitute.mEnterType = substitute.getArguments().getInt("ENTER_CITY_TYPE");
  }
}
