/*
 * Fills the public fields of a FragmentPrivilegeComment from its arguments bundle, one String each
 * for nine keys that match the fields' @Autowired names. The arguments must be set before inject
 * runs, and a key that is absent leaves its field null.
 */
package com.solnovio.privilege.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentPrivilegeComment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentPrivilegeComment substitute = (FragmentPrivilegeComment)target;
    // getArguments() is called for every field, so a fragment created without arguments fails on
    // the first of these lines.
    substitute.rightsId = substitute.getArguments().getString("rightsId");
    substitute.rightsVersionId = substitute.getArguments().getString("rightsVersionId");
    substitute.rightsImage = substitute.getArguments().getString("rightsImage");
    substitute.resImage = substitute.getArguments().getString("resImage");
    substitute.rightsName = substitute.getArguments().getString("rightsName");
    substitute.shopAddress = substitute.getArguments().getString("shopAddress");
    substitute.distance = substitute.getArguments().getString("distance");
    substitute.lat = substitute.getArguments().getString("lat");
    substitute.lng = substitute.getArguments().getString("lng");
  }
}
