package com.solnovio.service.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.service.R
import com.solnovio.service.oldBean.ActiveTypeBean

/**
 * Binds each item's name into tv_name and colors it dark when isSelect is true, grey otherwise;
 * the adapter library calls convert for each row it binds.
 */
class ActiveTypeAdapter(layoutResId: Int, data: MutableList<ActiveTypeBean.ActiveTypeBeanItem>?) :
    BaseQuickAdapter<ActiveTypeBean.ActiveTypeBeanItem, BaseViewHolder>(layoutResId, data) {
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: ActiveTypeBean.ActiveTypeBeanItem) {
        holder?.setText(R.id.tv_name,item?.name)
        // isSelect must not be null here, since !! throws on null.
        if (item?.isSelect!!){
            holder?.setTextColor(R.id.tv_name, Color.parseColor("#222222"))
        }else{
            holder?.setTextColor(R.id.tv_name, Color.parseColor("#B5B5B5"))
        }

    }


}
