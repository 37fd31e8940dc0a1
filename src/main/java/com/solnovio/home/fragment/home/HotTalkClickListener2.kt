/*
 * Click listener for a hot topic that gives doActionWithLogin a block which jumps to the topic
 * detail by id and records an analytics event with its name and id.
 */
package com.solnovio.home.fragment.home

import android.view.View

import com.dorvilin.router.RouterLogin
import com.dorvilin.router.RouterService
import com.frame.analysis.Analy
import com.solnovio.home.bean.TopicItem

class HotTalkClickListener2 : View.OnClickListener {

    private val topic: TopicItem

    constructor(topic: TopicItem) : super(){
        this.topic = topic
    }

    override fun onClick(v: View?) {
        // Inside the block, a null transfer service skips only the jump; the event is still
        // recorded.
        RouterLogin.getUserInfoService()?.doActionWithLogin {
            RouterService.getTransferService()?.jumpTopicDetailById(topic.id)
            Analy.get().createEvent("home_to_hottopic","首页")
                    .put("hottopic_name",topic.name)
                    .put("hottopic_id",topic.id)
                    .over()
        }
    }
}
