/*
 * Binds each prestore record to a row showing the operation date, charge name and balance. Every
 * row also gets the fixed "预存明细" tag.
 */
package com.solnovio.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.PreDetailsBean

class PropertyPreAdapter(layoutId: Int, data: MutableList<PreDetailsBean.RecordBean>?)
    : BaseQuickAdapter<PreDetailsBean.RecordBean, BaseViewHolder>(layoutId, data) {
    override fun convert(vm: BaseViewHolder, bean: PreDetailsBean.RecordBean) {
        vm?.setText(R.id.tv_property_time, bean?.operatorDate.toString())
        vm?.setText(R.id.tv_property_price, "￥${bean?.balance}")
        // Passing false makes ll_yckm visible, so the charge-name section appears in these rows.
        vm?.setGone(R.id.ll_yckm, false)
        vm?.setText(R.id.tv_type,bean?.chargeName.toString())
        vm?.setText(R.id.tv_tag,"预存明细")
    }
}
