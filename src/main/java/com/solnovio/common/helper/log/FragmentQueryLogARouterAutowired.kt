/*
 * Fills FragmentQueryLog.queryLog from the fragment's arguments, reading the Parcelable stored
 * under "query".
 */
package com.solnovio.common.helper.log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `FragmentQueryLog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Passing any target that is not a FragmentQueryLog throws ClassCastException here.
        var substitute = target as FragmentQueryLog
        substitute!!.queryLog = substitute.getArguments()!!.getParcelable("query")!!
    }
}
