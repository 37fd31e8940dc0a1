/*
 * Copies the launch intent's extras into a freshly opened EntranceSearchActivity, using DATA_TYPE,
 * AREAID and ENTER_CITY_TYPE as keys.
 */
package com.solnovio.usercenter.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EntranceSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on every inject, but none of the three extras read
    // below uses it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EntranceSearchActivity substitute = (EntranceSearchActivity)target;
    // The field's current value is passed as the default, so a missing extra leaves -1 in place.
    substitute.searchType = substitute.getIntent().getIntExtra("DATA_TYPE", substitute.searchType);
    substitute.area_id = substitute.getIntent().getStringExtra("AREAID");
    substitute.mEnterType = substitute.getIntent().getIntExtra("ENTER_CITY_TYPE", substitute.mEnterType);
  }
}
