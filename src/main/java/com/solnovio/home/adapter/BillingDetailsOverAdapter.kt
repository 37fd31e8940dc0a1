/*
 * Shows one line per row for paid billing details. For each bound item, convert writes the charge
 * item's name and the paid amount into the row's two text views, just as the invoice and billing
 * adapters do.
 */
package com.solnovio.home.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.PayedDetailsBean

class BillingDetailsOverAdapter(layoutResId: Int, data: MutableList<PayedDetailsBean.MonthDtoListBean.MonthDtoListBeans>?) :
    BaseQuickAdapter<PayedDetailsBean.MonthDtoListBean.MonthDtoListBeans,BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: PayedDetailsBean.MonthDtoListBean.MonthDtoListBeans) {
        // If the name is empty or null, nothing is written, so a reused row shows whatever label
        // its view still holds.
        if (!TextUtils.isEmpty(item?.chargeItemName)) {
            holder?.setText(R.id.tv_dj, (item?.chargeItemName) + "：")
        }
        // The paid amount is concatenated without formatting, so a payAmount of 8.00 renders as
        // ￥8.00.
        holder?.setText(R.id.tv_price, "￥" + item?.payAmount)
    }
}
