/*
 * Copies the "evaluationId" intent extra into BuyerSaidDetailActivity.evaluationId when ARouter
 * injects the activity, and logs an error if the extra is absent.
 */
package com.solnovio.commune.activity.buyer;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BuyerSaidDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BuyerSaidDetailActivity substitute = (BuyerSaidDetailActivity)target;
        // getStringExtra yields null for a missing extra, which overwrites the field's
        // empty-string default; hence the null check below.
        substitute.evaluationId = substitute.getIntent().getStringExtra("evaluationId");
        if (null == substitute.evaluationId) {
            Log.e("ARouter::", "The field 'evaluationId' is null, in class '" + BuyerSaidDetailActivity.class.getName() + "!");
        }
    }
}
