/*
 * ARouter injector that copies the "unionid" string from a FragmentBindPhone's arguments bundle
 * into its field. inject expects the target to be that fragment with its arguments already set.
 */
package com.solnovio.login.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentBindPhone$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentBindPhone substitute = (FragmentBindPhone)target;
    substitute.unionid = substitute.getArguments().getString("unionid");
  }
}
