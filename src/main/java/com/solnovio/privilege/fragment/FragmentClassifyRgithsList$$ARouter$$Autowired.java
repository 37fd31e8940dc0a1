/*
 * When ARouter injection runs, copies the fragment's three string fields from its arguments
 * Bundle, using keys equal to the field names. The arguments must already be set before inject is
 * called, since getArguments() is dereferenced directly.
 */
package com.solnovio.privilege.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentClassifyRgithsList$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentClassifyRgithsList substitute = (FragmentClassifyRgithsList)target;
    substitute.cityId = substitute.getArguments().getString("cityId");
    substitute.classIdOne = substitute.getArguments().getString("classIdOne");
    substitute.classIdTwo = substitute.getArguments().getString("classIdTwo");
  }
}
