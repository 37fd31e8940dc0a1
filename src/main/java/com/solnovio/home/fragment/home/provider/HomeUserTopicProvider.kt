/*
 * Binds one topic entry in a multi-type list: the topic name, a participant count and up to three
 * participant avatars. The click listener is registered once in init and serves every bound row,
 * while convert runs on every bind. A tap routes through the login check before opening the topic
 * detail page and logging an analytics event.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.router.RouterLogin
import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.adapter.multi.OnItemClickListener
import com.frame.analysis.Analy
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeTopicSingleData
import com.solnovio.plank.ext.toSafeInt
import com.solnovio.plank.ext.url

class HomeUserTopicProvider : ItemViewProvider<HomeTopicSingleData>() {

    init {
        setOnItemClickListener(object : OnItemClickListener<HomeTopicSingleData> {
            override fun onItemClick(position: Int, item: HomeTopicSingleData) {
                // Everything in the Runnable is handed to doActionWithLogin; if getUserInfoService
                // returns null, the safe call skips the tap entirely.
                RouterLogin.getUserInfoService()?.doActionWithLogin(Runnable {
                    val transferService = RouterService.getTransferService()
                    // topicId goes through toSafeInt before the jump, and a null transfer service
                    // skips only the jump, not the event below.
                    transferService?.jumpTopicDetailById(
                        item.topicId.toSafeInt()
                    )
                    // The event carries both the topic name and its raw topicId, and is built and
                    // sent inside the same login-gated Runnable.
                    Analy.get().createEvent("home_to_hottopic", "首页").put("hottopic_name", item.name)
                        .put("hottopic_id",item.topicId)
                        .over()
                })
            }
        })
    }

    override fun getItemLayoutId(): Int {
        return R.layout.home_item_home_single_topics
    }

    override fun convert(holder: MultiItemViewHolder, item: HomeTopicSingleData, position: Int) {
        holder.setText(R.id.tvTopicName, item.name)
        // postReadNum is shown followed by the "participants" suffix, e.g. 42 renders as "42人参与".
        holder.setText(R.id.tvTopicPerson, "${item.postReadNum}人参与")

        val goinUsers = item.goinUsers
        // A null participant list counts as size 0, so all avatars and rbMore are hidden.
        val size = goinUsers?.size ?: 0
        // Every branch sets all four views explicitly, because a recycled holder would otherwise
        // keep the visibility from its previous item.
        when (size) {
            0 -> {
                holder.setInVisible(R.id.rbMore)
                holder.setInVisible(R.id.civPersonOne)
                holder.setInVisible(R.id.civPersonThree)
                holder.setInVisible(R.id.civPersonTwo)
            }
            1 -> {
                holder.setInVisible(R.id.rbMore)
                holder.setVisible(R.id.civPersonOne)
                holder.setInVisible(R.id.civPersonThree)
                holder.setInVisible(R.id.civPersonTwo)

                // soon_avatar_empty is passed for both drawable arguments of url, for a missing or
                // failed headPic.
                holder.getImageView(R.id.civPersonOne).url(goinUsers?.get(0)?.headPic, R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
            }
            2 -> {
                holder.setInVisible(R.id.rbMore)
                holder.setVisible(R.id.civPersonOne)
                holder.setInVisible(R.id.civPersonThree)
                holder.setVisible(R.id.civPersonTwo)

                holder.getImageView(R.id.civPersonOne).url(goinUsers?.get(0)?.headPic, R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
                holder.getImageView(R.id.civPersonTwo).url(goinUsers?.get(1)?.headPic, R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
            }
            else -> {
                holder.setVisible(R.id.rbMore)
                holder.setVisible(R.id.civPersonOne)
                holder.setVisible(R.id.civPersonThree)
                holder.setVisible(R.id.civPersonTwo)

                holder.getImageView(R.id.civPersonOne).url(goinUsers?.get(0)?.headPic, R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
                holder.getImageView(R.id.civPersonTwo).url(goinUsers?.get(1)?.headPic, R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
                holder.getImageView(R.id.civPersonThree).url(goinUsers?.get(2)?.headPic, R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
            }
        }
    }

}
