/*
 * Fills EventCheckAllReplay's injected fields from the Intent that started it. commentId comes
 * from the "commentId" string extra. isActivity comes from the "isActivity" boolean extra and
 * keeps the field's current value when that extra is absent.
 */
package com.solnovio.service.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EventCheckAllReplay$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EventCheckAllReplay substitute = (EventCheckAllReplay)target;
    substitute.commentId = substitute.getIntent().getStringExtra("commentId");
    substitute.isActivity = substitute.getIntent().getBooleanExtra("isActivity", substitute.isActivity);
  }
}
