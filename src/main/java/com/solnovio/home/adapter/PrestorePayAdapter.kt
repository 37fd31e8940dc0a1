/*
 * Binds each prestore detail entry to a list row, showing its charge item name and its balance
 * after a yuan sign under a fixed "预存余额：" label.
 */
package com.solnovio.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.PreControlBean

class PrestorePayAdapter(layoutId: Int, data: MutableList<PreControlBean.DetailListBean>?)
    : BaseQuickAdapter<PreControlBean.DetailListBean, BaseViewHolder>(layoutId, data) {
    override fun convert(vm: BaseViewHolder, bean: PreControlBean.DetailListBean) {
        vm?.setText(R.id.tv_property_time, bean?.chargeItemName.toString())
        vm?.setText(R.id.tv_property_price, "￥${bean?.balance}")
        vm?.setText(R.id.tv_property_dj, "预存余额：")
        // The iv_xyjt image is always hidden in these rows, so the shared row layout shows no icon
        // here.
        vm?.setGone(R.id.iv_xyjt, true)
    }
}
