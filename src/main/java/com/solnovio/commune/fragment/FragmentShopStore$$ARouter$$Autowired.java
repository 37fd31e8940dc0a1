/*
 * Reads the "storeId" string from the target fragment's arguments into FragmentShopStore.storeId
 * when ARouter injects the fragment; no default is applied.
 */
package com.solnovio.commune.fragment;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentShopStore$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // ARouter's serialization service is looked up on every inject, though only string arguments
    // are read here.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentShopStore substitute = (FragmentShopStore)target;
    substitute.storeId = substitute.getArguments().getString("storeId");
    
    // The field is marked required, but a missing value is only logged; the fragment still runs
    // with a null storeId.
    if (null == substitute.storeId) {
      Log.e("ARouter::", "The field 'storeId' is null, in class '" + FragmentShopStore.class.getName() + "!");
    }
  }
}
