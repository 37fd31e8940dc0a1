/*
 * Empty marker item for a multi-type list: its Provider inflates usercenter_wuye_texttip and binds
 * nothing, so the row shows only the layout's static content.
 */
package com.solnovio.usercenter.provider

import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.usercenter.R

class MyWuyeTextTip {

    class Provider : ItemViewProvider<MyWuyeTextTip>() {

        override fun getItemLayoutId(): Int {
            return R.layout.usercenter_wuye_texttip
        }

        override fun convert(holder: MultiItemViewHolder, item: MyWuyeTextTip, position: Int) {
        }
    }
}
