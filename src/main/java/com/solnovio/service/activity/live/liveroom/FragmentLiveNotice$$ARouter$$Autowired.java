/*
 * When ARouter injects a FragmentLiveNotice, this copies the "liveId" string argument into its
 * mLiveId field. The fragment must already carry an arguments bundle at that point.
 */
package com.solnovio.service.activity.live.liveroom;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentLiveNotice$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentLiveNotice substitute = (FragmentLiveNotice)target;
    substitute.mLiveId = substitute.getArguments().getString("liveId");
  }
}
