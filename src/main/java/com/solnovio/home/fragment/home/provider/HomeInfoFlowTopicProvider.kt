/*
 * Binds a topic entry of the home info flow. convert fills the row's image, title, introduction,
 * view count and participant count from item.topicItem. The click listener set once in init opens
 * the topic and logs an analytics event.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.frame.analysis.Analy
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData
import com.solnovio.plank.ext.toSafeInt
import com.solnovio.plank.ext.url

class HomeInfoFlowTopicProvider : ItemViewProvider<HomeInfoFlowSingleData>() {
    init {
        // A missing topicItem or topicId falls back to 0 as the id passed to jumpTopicDetailById,
        // and the jump is skipped when getTransferService returns null.
        setOnItemClickListener { position, data ->
            RouterService.getTransferService()?.jumpTopicDetailById(data.topicItem?.topicId?.toSafeInt() ?: 0)
            Analy.get().createEvent("home_to_flow", "首页")
                .put("topic_id", data.topicItem?.topicId?.toSafeInt())
                .put("topic_name", data.topicItem?.name)
                .over()
        }
    }

    override fun getItemLayoutId(): Int = R.layout.home_item_info_flow_topic

    override fun convert(holder: MultiItemViewHolder, item: HomeInfoFlowSingleData, position: Int) {
        holder.getImageView(R.id.ivImage).url(item.topicItem?.backgroundImg)
        holder.setText(R.id.tvTitle,item.topicItem?.name)
        holder.setText(R.id.tvName,item.topicItem?.introduction)
        holder.setText(R.id.tvTopicSee,"| ${item.topicItem?.postReadNum}次浏览")
        holder.setText(R.id.rbTopicPerson,"已有${item.topicItem?.postnum}人参与讨论")
    }
}
