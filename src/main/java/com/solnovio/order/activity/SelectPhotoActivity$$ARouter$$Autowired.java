/*
 * Copies launch extras from a SelectPhotoActivity's intent into its fields. Three ints are read by
 * key, each falling back to the field's current value. A list of strings is parsed from a string
 * extra by ARouter's SerializationService.
 */
package com.solnovio.order.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class SelectPhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched again on every inject call. It is null when no SerializationService is available.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectPhotoActivity substitute = (SelectPhotoActivity)target;
    substitute.count = substitute.getIntent().getIntExtra("count", substitute.count);
    substitute.mUploadMax = substitute.getIntent().getIntExtra("mUploadMax", substitute.mUploadMax);
    if (null != serializationService) {
      // The extra arrives as a serialized string, not as a list. The anonymous TypeWrapper
      // subclass carries the List<String> type into parsing.
      substitute.mSelectedImagList = serializationService.parseObject(substitute.getIntent().getStringExtra("mSelectedImagList"), new TypeWrapper<List<String>>(){}.getType());
    } else {
      // Without the service, the list field keeps its previous value and only an error is logged.
      Log.e("ARouter::", "You want automatic inject the field 'mSelectedImagList' in class 'SelectPhotoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.ART_PHOTO_STATE = substitute.getIntent().getIntExtra("ART_PHOTO_STATE", substitute.ART_PHOTO_STATE);
  }
}
