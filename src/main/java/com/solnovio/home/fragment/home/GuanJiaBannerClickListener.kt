/*
 * Shows a bottom dialog with the operator's name from HomeServicePhoneData. On confirm, it
 * dismisses the dialog and starts a phone call through ToolUtils.
 */
package com.solnovio.home.fragment.home

import android.view.View
import com.dorvilin.base.frame.DialogIos
import com.dorvilin.base.utils.ToolUtils
import com.solnovio.home.fragment.home.bean.HomeServicePhoneData

/**
 * 管家大图点击事件
 *
 */
class GuanJiaBannerClickListener(
    private val fragment: FragmentHomeNew,
    val data: HomeServicePhoneData
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Uses the fragment's childFragmentManager, which requires the fragment to be attached to
        // its host when the click happens.
        DialogIos.create(fragment.childFragmentManager)
            .message("有事儿您说话\n${data.operUserName}")
            .confirmText("拨打电话", DialogIos.OnClickListener { dialog, which ->
                dialog.dismiss()
                ToolUtils.callPhone(fragment.activity(), data.operUserName)
            })
            .showBottomCloseButton(true)
            .show()
    }
}
