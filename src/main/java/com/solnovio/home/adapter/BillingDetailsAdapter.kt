/*
 * Shows one billing line per row of a BaseQuickAdapter list. The library calls convert for each
 * bound item, and convert writes the charge item's name and its bill amount into the row's two
 * text views.
 */
package com.solnovio.home.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.PropertyPayBean

class BillingDetailsAdapter(layoutResId: Int, data: MutableList<PropertyPayBean.MonthDtoListBean.MonthDtoListBeans>?) :
    BaseQuickAdapter<PropertyPayBean.MonthDtoListBean.MonthDtoListBeans,BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: PropertyPayBean.MonthDtoListBean.MonthDtoListBeans) {
        // If the name is null or empty, the label is not set at all, so a recycled row keeps the
        // text its view already held.
        if (!TextUtils.isEmpty(item?.chargeItemName)) {
            holder?.setText(R.id.tv_dj, (item?.chargeItemName) + "：")
        }
        // The amount is joined to the yuan sign without formatting, so a billAmount of 12.5 shows
        // as ￥12.5.
        holder?.setText(R.id.tv_price, "￥" + item?.billAmount)
    }
}
