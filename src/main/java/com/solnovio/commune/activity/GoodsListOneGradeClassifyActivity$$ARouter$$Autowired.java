/*
 * Fills the activity's requestId from the int intent extra "requestId" when the router injects
 * into it; if the extra is missing, the field keeps its current value.
 */
package com.solnovio.commune.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsListOneGradeClassifyActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GoodsListOneGradeClassifyActivity substitute = (GoodsListOneGradeClassifyActivity)target;
        // The field's own value is the fallback, so with no extra requestId stays -1 and
        // requestBaseData later finishes the activity.
        substitute.requestId = substitute.getIntent().getIntExtra("requestId", substitute.requestId);
    }
}
