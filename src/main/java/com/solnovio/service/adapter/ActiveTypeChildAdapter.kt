package com.solnovio.service.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.service.R
import com.solnovio.service.oldBean.ActiveTypeBean

/**
 * Binds each sub item of an ActiveTypeBeanItem to a row by writing only its name into tv_name,
 * using the layout resource id given by the caller; no selection color is applied.
 */
class ActiveTypeChildAdapter(layoutResId: Int, data: MutableList<ActiveTypeBean.ActiveTypeBeanItem.ActiveTypeBeanItemSub>?) :
    BaseQuickAdapter<ActiveTypeBean.ActiveTypeBeanItem.ActiveTypeBeanItemSub, BaseViewHolder>(layoutResId, data) {
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, sub: ActiveTypeBean.ActiveTypeBeanItem.ActiveTypeBeanItemSub) {
        holder?.setText(R.id.tv_name,sub?.name)
    }
}
