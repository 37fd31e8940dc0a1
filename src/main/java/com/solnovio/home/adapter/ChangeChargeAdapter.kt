/*
 * Lists charge records for picking a charge item. Each record's name is drawn in a dark color when
 * its selected flag is set and in light grey otherwise. The adapter only shows the flag, so
 * changing the selection means updating the records and refreshing the list.
 */
package com.solnovio.home.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.ChargeBean

class ChangeChargeAdapter(layoutResId: Int, data: MutableList<ChargeBean.RecordBean>?) :
    BaseQuickAdapter<ChargeBean.RecordBean,BaseViewHolder>(layoutResId, data) {
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: ChargeBean.RecordBean) {
        val tvChangName = holder?.getView<TextView>(R.id.tv_changeName)
        // selected is force-unwrapped, so every record needs a non-null selected value before it
        // is bound.
        if(item?.selected!!){
            tvChangName?.setTextColor(Color.parseColor("#222222"))
        }else{
            tvChangName?.setTextColor(Color.parseColor("#B5B5B5"))
        }
        // Setting a null chargeItemName leaves the TextView empty; the color chosen above still
        // applies.
        tvChangName?.text = item?.chargeItemName
    }
}
