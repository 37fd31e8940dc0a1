/*
 * Copies the launch intent's extras into a TCLivePublisherActivityNew when ARouter injects it: the
 * live id, the abnormal-exit flag and the publisher mode. The boolean and int reads fall back to
 * the fields' current values, so an absent extra leaves the field unchanged.
 */
package com.solnovio.service.activity.live.publisher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TCLivePublisherActivityNew$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TCLivePublisherActivityNew substitute = (TCLivePublisherActivityNew)target;
    substitute.mLiveId = substitute.getIntent().getStringExtra("live_id");
    substitute.mIsPlayerAbnormalExit = substitute.getIntent().getBooleanExtra("is_player_abnormal_exit", substitute.mIsPlayerAbnormalExit);
    substitute.mPublisherMode = substitute.getIntent().getIntExtra("publisher_mode", substitute.mPublisherMode);
  }
}
