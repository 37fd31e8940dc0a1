/*
 * Draws a selectable list of CommunityBean entries. Each row shows a project's city and name on
 * one line and a room name below it. Each item's selected flag picks the row's background and text
 * colors. convert only reads that flag, so whoever changes selection has to refresh the adapter
 * before the new style shows.
 */
package com.solnovio.home.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.CommunityBean

class ChangeBuilderAdapter(layoutResId: Int, data: MutableList<CommunityBean>?) :
    BaseQuickAdapter<CommunityBean,BaseViewHolder>(layoutResId, data) {
    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CommunityBean) {
        holder?.apply {
            val tvName = this.getView<TextView>(R.id.tv_name)
            val tvContent = this.getView<TextView>(R.id.tv_content)
            // Only an explicit true counts as selected. Null or false get the framed background,
            // with black name text and grey content text.
            if (item?.selected == true) {
                this.setBackgroundResource(R.id.rl_top, R.drawable.fe9623_bg_shape_all)
                tvName?.setTextColor(Color.parseColor("#FFFFFF"))
                tvContent?.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                this.setBackgroundResource(R.id.rl_top, R.drawable.stroke_ff242424)
                tvName?.setTextColor(Color.parseColor("#000000"))
                tvContent?.setTextColor(Color.parseColor("#999999"))
            }
            // A missing city name falls back to the placeholder "无". A city of Hangzhou and a
            // project named Garden produce "Hangzhou | Garden".
            tvName?.text = "${item?.project?.cityName?:"无"} | ${item?.project?.name}"
            // Only the room name goes in the second line; the project fields appear only in the
            // title.
            tvContent?.text = item?.room?.name
        }
    }
}
