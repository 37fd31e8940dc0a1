/*
 * Binds one HomeNewsListItemBean row in the news flow, taking the image from spicture, the title
 * from discription and createTime exactly as given.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.HomeNewsListItemBean
import com.solnovio.plank.ext.url

class HomeNewsFlowProvider:ItemViewProvider<HomeNewsListItemBean>() {

    override fun getItemLayoutId(): Int {
        return R.layout.home_fragment_news_flow_item
    }

    override fun convert(holder: MultiItemViewHolder, item: HomeNewsListItemBean, position: Int) {
        holder.getImageView(R.id.iv_news).url(item.spicture)
        holder.getTextView(R.id.tv_news_title).text = item.discription
        holder.getTextView(R.id.tv_news_time).text = item.createTime
        // readNum is inserted through %s, so a null value appears as the text null.
        holder.getTextView(R.id.tv_num).text = String.format("阅读%s", item.readNum)
    }
}
