/*
 * Click handler that opens a fixed WeChat mini program page, using a preset program user name and
 * entry path.
 */
package com.solnovio.home.fragment.home

import android.view.View
import com.frame.mob.share.platform.OpenWxMiniPrograrm

/**
 * 微信小程序点击事件
 */
object WxMiniClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        OpenWxMiniPrograrm.make()
            .setWxUserName("YOUR_WX_MINI_PROGRAM_ID")
            .setWxPath("/page/mainPage/pages/entry/main?scene=YOUR_SCENE_ID")
            .toOpen()
    }
}
