/*
 * Shows each service entry as a row holding its name and an image loaded by Glide. The bound entry
 * is not kept anywhere and no clicks are handled.
 */
package com.solnovio.home.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.plank.bean.GoodLifeBean

class MoreServiceAdapter(layoutResId: Int, list: MutableList<GoodLifeBean.SiListBean>?):
    BaseQuickAdapter<GoodLifeBean.SiListBean, BaseViewHolder>(layoutResId, list) {

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, bean: GoodLifeBean.SiListBean) {
        // tv_name and iv_service must both exist in the row layout, because both are
        // force-unwrapped below.
        val serviceName = helper?.getView<TextView>(R.id.tv_name)
        val serviceImage1 = helper?.getView<ImageView>(R.id.iv_service)
        serviceName?.text = bean?.serviceName
        // Glide takes its context from the name view, so this adapter needs no activity
        // reference of its own.
        Glide.with(serviceName!!.context).load(bean?.serviceImage1).into(serviceImage1!!)
    }
}
