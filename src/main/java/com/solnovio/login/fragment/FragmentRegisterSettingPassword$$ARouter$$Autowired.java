/*
 * Fills the password fragment's mobile, code and inviteCode fields from its argument bundle, under
 * keys of the same names, when ARouter injection runs on it. The target must be that fragment type
 * with arguments set, because the cast and the getArguments() result are used directly.
 */
package com.solnovio.login.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentRegisterSettingPassword$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentRegisterSettingPassword substitute = (FragmentRegisterSettingPassword)target;
    substitute.mobile = substitute.getArguments().getString("mobile");
    substitute.code = substitute.getArguments().getString("code");
    substitute.inviteCode = substitute.getArguments().getString("inviteCode");
  }
}
