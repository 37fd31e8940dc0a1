/*
 * Copies the launching Intent's extras into an ImagePagerActivity's autowired fields when ARouter
 * injects it, using extra names that match the field names exactly.
 */
package com.solnovio.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ImagePagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImagePagerActivity substitute = (ImagePagerActivity)target;
    substitute.mImgUrls = (ArrayList<String>)substitute.getIntent().getSerializableExtra("mImgUrls");
    // Passing the current field value as the default keeps 0 when the Intent has no
    // "mInitPosition" extra.
    substitute.mInitPosition = substitute.getIntent().getIntExtra("mInitPosition", substitute.mInitPosition);
  }
}
