/*
 * Fills each history row with a charge item name, an amount prefixed with "￥" and a pay date, and
 * has no click handling.
 */
package com.solnovio.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.InvoiceHistoryBean

class InvoiceHistoryAdapter(layoutResId: Int, list: MutableList<InvoiceHistoryBean>?):
    BaseQuickAdapter<InvoiceHistoryBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, bean: InvoiceHistoryBean) {
        helper?.setText(R.id.tv_tag, bean?.chargeItemName.toString())
        // A null billFund is joined into the string and shows as "￥null".
        helper?.setText(R.id.tv_price, "￥"+bean?.billFund)
        helper?.setText(R.id.tv_times, bean?.payDate.toString())
    }
}
