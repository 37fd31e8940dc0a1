/*
 * Fills FragmentShopStoreRightsList's classId and storeId from the fragment's argument bundle,
 * using the keys "classId" and "storeId". A missing value is only logged as an error and leaves
 * the field null; nothing is thrown.
 */
package com.solnovio.commune.fragment;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentShopStoreRightsList$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentShopStoreRightsList substitute = (FragmentShopStoreRightsList)target;
    // getArguments() is read without a null check, so the fragment needs an argument bundle before
    // inject runs.
    substitute.classId = substitute.getArguments().getString("classId");
    if (null == substitute.classId) {
      Log.e("ARouter::", "The field 'classId' is null, in class '" + FragmentShopStoreRightsList.class.getName() + "!");
    }
    substitute.storeId = substitute.getArguments().getString("storeId");
    if (null == substitute.storeId) {
      Log.e("ARouter::", "The field 'storeId' is null, in class '" + FragmentShopStoreRightsList.class.getName() + "!");
    }
  }
}
