/*
 * Injects the "type" intent extra into ActivityCapture when ARouter autowires that activity.
 */
package com.solnovio.home.activity.capture;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivityCapture$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityCapture substitute = (ActivityCapture)target;
    // A missing extra leaves type null, which makes checkType fail and the activity finish.
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
