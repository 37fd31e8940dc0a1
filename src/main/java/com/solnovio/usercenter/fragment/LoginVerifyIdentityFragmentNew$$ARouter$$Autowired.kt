/*
 * Copies the three route arguments of a LoginVerifyIdentityFragmentNew into its fields when
 * ARouter injects it, using the keys its @Autowired annotations name.
 */
package com.solnovio.usercenter.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.solnovio.usercenter.bean.city.RoomBean

class `LoginVerifyIdentityFragmentNew$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as LoginVerifyIdentityFragmentNew
        // arguments!! throws NullPointerException when the fragment has no arguments Bundle;
        // missing keys just leave the fields null.
        substitute.roomBean = substitute.arguments!!.getSerializable("HOMEIDENTITYOBJ") as RoomBean?
        substitute.mFromWhere = substitute.arguments!!.getString("HOMEIDENTITYFROM")
        substitute.mOrgName = substitute.arguments!!.getString("AREANAME")
    }
}
