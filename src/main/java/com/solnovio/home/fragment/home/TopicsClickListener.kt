/*
 * Login-gated click handler that navigates to the topic list route through EasyRouter once the
 * user is logged in.
 */
package com.solnovio.home.fragment.home

import android.view.View
import com.dorvilin.base.frame.easyrouter.EasyRouter
import com.dorvilin.router.RouterLogin

/**
 * 话题点击事件
 */
object TopicsClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        RouterLogin.getUserInfoService()?.doActionWithLogin {
            EasyRouter.build("/service/activity_topiclist").navigation()
        }
    }
}
