/*
 * Binds each paid-charge group to a list row, showing the group's name and its total amount after
 * a yuan sign.
 */
package com.solnovio.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.PayedDetailsBean

class PropertyPayedAdapter(layoutId: Int, data: MutableList<PayedDetailsBean.MonthDtoListBean>?)
    : BaseQuickAdapter<PayedDetailsBean.MonthDtoListBean, BaseViewHolder>(layoutId, data) {
    override fun convert(vm: BaseViewHolder, bean: PayedDetailsBean.MonthDtoListBean) {
        vm?.setText(R.id.tv_property_time, bean?.groupName.toString())
        // The amount is put into the string as it is, with no rounding or number formatting.
        vm?.setText(R.id.tv_property_price, "￥${bean?.groupAmount}")
    }
}
