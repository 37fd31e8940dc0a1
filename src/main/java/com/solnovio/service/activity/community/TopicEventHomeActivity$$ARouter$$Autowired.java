/*
 * ARouter injector that copies the launching intent's "activityId" string extra into
 * TopicEventHomeActivity.activityId. A missing extra makes the field null, replacing its
 * empty-string default, and only logs an error rather than failing.
 */
package com.solnovio.service.activity.community;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicEventHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicEventHomeActivity substitute = (TopicEventHomeActivity)target;
    substitute.activityId = substitute.getIntent().getStringExtra("activityId");
    if (substitute.activityId == null) {
      Log.e("ARouter::", "The field 'activityId' is null, in class '" + TopicEventHomeActivity.class.getName() + "!");
    }
  }
}
