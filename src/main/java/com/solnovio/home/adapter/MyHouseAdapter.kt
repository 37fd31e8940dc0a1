/*
 * Fills each row with a project name and a room name taken from the nested project and room
 * objects.
 */
package com.solnovio.home.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.CommunityBean

class MyHouseAdapter(layoutResId: Int, list: MutableList<CommunityBean>?):
    BaseQuickAdapter<CommunityBean, BaseViewHolder>(layoutResId, list) {

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, bean: CommunityBean) {
        val tv_house_name = helper?.getView<TextView>(R.id.tv_house_name)
        val tv_house_number = helper?.getView<TextView>(R.id.tv_house_number)
        // If the nested object or its name is null, the safe calls pass null to toString(), so the
        // row shows the text "null".
        tv_house_name?.setText(bean?.project?.name.toString())
        tv_house_number?.setText(bean?.room?.name.toString())
    }
}
