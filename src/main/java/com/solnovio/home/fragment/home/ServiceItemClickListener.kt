/*
 * Tags the clicked ServiceBean for tracking and routes to it through the transfer service.
 */
package com.solnovio.home.fragment.home

import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.OnItemClickListener
import com.solnovio.plank.bean.ServiceBean

/**
 * 功能点击事件
 *
 */
object ServiceItemClickListener : OnItemClickListener<ServiceBean> {
    override fun onItemClick(position: Int, data: ServiceBean) {
        data.setCurrentPageName("首页")
            .setEventLable((position + 1).toString())
            .setEventName("home_to_icon")
        RouterService.getTransferService()?.jumpSerice(data)
    }
}
