/*
 * Fills FragmentComboPackageList.tradingAreaId from the "tradingAreaId" string in the fragment's
 * arguments when inject runs, after fetching a SerializationService from ARouter; the target must
 * be that fragment with non-null arguments.
 */
package com.solnovio.privilege.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentComboPackageList$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentComboPackageList substitute = (FragmentComboPackageList)target;
    substitute.tradingAreaId = substitute.getArguments().getString("tradingAreaId");
  }
}
