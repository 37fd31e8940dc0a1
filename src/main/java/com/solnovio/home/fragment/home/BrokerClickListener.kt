/*
 * Login-gated click handler: once the user is logged in, it opens a fixed broker web page through
 * the web router.
 */
package com.solnovio.home.fragment.home

import android.view.View
import com.dorvilin.router.RouterLogin
import com.dorvilin.router.RouterWeb

/**
 * 中介点击事件
 */
object BrokerClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        RouterLogin.getUserInfoService().doActionWithLogin {
            RouterWeb.getWebService()?.url("https://broker.example/broker/index/index?token=YOUR_TOKEN")
                ?.jump()
        }
    }
}
