/*
 * Binds each top-level sort entry to a row showing its class name, with the checked entry marked
 * by dark text and a visible bottom line, and every other entry by grey text with the line hidden.
 */
package com.solnovio.commune.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.commune.R
import com.solnovio.commune.bean.MainSortContainBean

class OneStepAdapter(layoutResId: Int, data: MutableList<MainSortContainBean.MainSortBean>?) :
    BaseQuickAdapter<MainSortContainBean.MainSortBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, bean: MainSortContainBean.MainSortBean) {
        helper.setText(R.id.tv_name, bean?.goodsClassName.toString())
        // isChecked must be set on every entry, because a null value throws here.
        if (bean?.isChecked!!) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#222222"))
            helper.setVisible(R.id.view_bottom_line, true)
        } else {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#666666"))
            helper.setVisible(R.id.view_bottom_line, false)
        }
    }
}
