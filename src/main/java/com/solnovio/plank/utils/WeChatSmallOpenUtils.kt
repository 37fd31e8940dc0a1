/*
 * Opens a mini program page through OpenWxMiniPrograrm with orderId and cusid in its page path, or
 * shows a short toast when either value is empty.
 */
package com.solnovio.plank.utils

import com.dorvilin.base.utils.ToastUtils
import com.frame.mob.share.platform.OpenWxMiniPrograrm

/**
 * @Title: 跳转小程序工具类
 * @Description: 跳转小程序工具类
 */
class WeChatSmallOpenUtils {
    companion object{
        //跳转小程序
        fun openWeChat(orderId: String,cusid:String){
            // Only empty strings are rejected; a value of " " passes this check and goes into the
            // path unchanged.
            if(orderId.isNotEmpty() && cusid.isNotEmpty()){
                OpenWxMiniPrograrm.make().setWxUserName("YOUR_MINI_PROGRAM_ID")//原始ID
                    .setWxPath("pages/index/index?orderId=${orderId}&cusid=${cusid}").setMiniType(0)
                    .toOpen()
            }else{
                ToastUtils.get().shortToast("订单号或者商户号为空")
            }

        }
    }
}
