/*
 * Binds each second-level sort entry to a row showing its class name. The checked entry gets black
 * text on a white background, and all others get grey text on a transparent one, so the selected
 * row stands out.
 */
package com.solnovio.commune.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.commune.R
import com.solnovio.commune.bean.MainSortSubContainBean

class TwoStepAdapter(layoutResId: Int, data: MutableList<MainSortSubContainBean.MainSortSub>?) :
    BaseQuickAdapter<MainSortSubContainBean.MainSortSub, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, sub: MainSortSubContainBean.MainSortSub) {
        helper.setText(R.id.tv_name, sub?.goodsClassName.toString())

        // isChecked must be set on every entry, because a null value throws here.
        if (sub?.isChecked!!) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#000000"))
            helper.setBackgroundColor(R.id.tv_name, Color.WHITE)
        } else {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#666666"))
            helper.setBackgroundColor(R.id.tv_name, Color.TRANSPARENT)
        }
    }
}
