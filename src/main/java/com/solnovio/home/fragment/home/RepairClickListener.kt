/*
 * After a login check, opens the repair H5 page without a title bar for users with a stored
 * KefuIdBean, otherwise shows ApplyVipDialog.
 */
package com.solnovio.home.fragment.home

import android.view.View
import com.dorvilin.router.RouterLogin
import com.dorvilin.router.RouterWeb
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.dialog.ApplyVipDialog
import com.solnovio.plank.sharedprefer.SpHelper
import com.solnovio.plank.utils.H5PathUtils

/**
 * 快修通点击事件
 */
class RepairClickListener(private val fragment: FragmentHomeNew) : View.OnClickListener {
    override fun onClick(v: View) {
        RouterLogin.getUserInfoService().doActionWithLogin {
            if (SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)) {
                // Reads the object stored under the same key checked above and passes its id and
                // mobile to H5PathUtils to build the page URL.
                val tempData = SpHelper.getKeFu().readObject(
                    KefuIdBean::class.java.simpleName,
                    KefuIdBean::class.java
                )
                RouterWeb.getWebService()
                    ?.url(H5PathUtils.reportForRepair(tempData.id, tempData.mobile))
                    ?.hideTitleBar()?.jump()
            } else
                ApplyVipDialog(fragment.activity()).show()
        }
    }
}
