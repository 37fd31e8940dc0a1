/*
 * ARouter injector that copies the "mobile" string from FragmentForgetSettingPassword's arguments
 * into its mobile field.
 */
package com.solnovio.login.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentForgetSettingPassword$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentForgetSettingPassword substitute = (FragmentForgetSettingPassword)target;
    // Assumes the fragment was given an arguments bundle. A missing key leaves mobile null.
    substitute.mobile = substitute.getArguments().getString("mobile");
  }
}
