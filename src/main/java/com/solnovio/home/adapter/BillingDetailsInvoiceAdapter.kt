/*
 * Shows one invoice detail line per row. For each bound item, convert puts the charge item's name
 * in one text view and its paid amount, after a yuan sign, in the other.
 */
package com.solnovio.home.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.InvoiceBean

class BillingDetailsInvoiceAdapter(layoutResId: Int, data: MutableList<InvoiceBean.GroupListBean.DetailListBean>?) :
    BaseQuickAdapter<InvoiceBean.GroupListBean.DetailListBean,BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: InvoiceBean.GroupListBean.DetailListBean) {
        // For a null or empty name the label stays untouched, so a recycled row keeps the text it
        // last showed.
        if (!TextUtils.isEmpty(item?.chargeItemName)) {
            holder?.setText(R.id.tv_dj, (item?.chargeItemName) + "：")
        }
        // Uses payAmount, not billAmount; it is appended as is, so a payAmount of 30 displays ￥30.
        holder?.setText(R.id.tv_price, "￥" + item?.payAmount)
    }
}
