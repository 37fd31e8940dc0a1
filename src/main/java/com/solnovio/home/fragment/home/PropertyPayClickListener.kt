/*
 * After a login check, opens PropertyPayActivity when a KefuIdBean entry is stored in the KeFu
 * preferences, otherwise shows ApplyVipDialog.
 */
package com.solnovio.home.fragment.home

import android.content.Intent
import android.view.View
import com.dorvilin.router.RouterLogin
import com.solnovio.home.activity.property.PropertyPayActivity
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.dialog.ApplyVipDialog
import com.solnovio.plank.sharedprefer.SpHelper

/**
 * 物业收费点击事件
 */
class PropertyPayClickListener(private val fragment: FragmentHomeNew) : View.OnClickListener {
    override fun onClick(v: View) {
        RouterLogin.getUserInfoService().doActionWithLogin {
            // The key is the class's simple name, so renaming KefuIdBean changes the key looked up
            // here and in the repair handler.
            if (SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)) {
                fragment.startActivity(
                    Intent(
                        fragment.activity(),
                        PropertyPayActivity::class.java
                    )
                )
            } else
                ApplyVipDialog(fragment.activity()).show()
        }
    }
}
