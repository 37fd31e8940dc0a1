/*
 * Fills one home info flow row for a news entry with its picture, description, read count and
 * praise count. On tap it opens a shareable web view for the notice and logs an analytics event.
 * The listener is set once when the provider is built, while convert reads only newsItem on each
 * bind.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.adapter.multi.OnItemClickListener
import com.frame.analysis.Analy
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData
import com.solnovio.plank.ext.toSafeInt
import com.solnovio.plank.ext.url

class HomeInfoFlowNewsProvider: ItemViewProvider<HomeInfoFlowSingleData>() {
    override fun getItemLayoutId() = R.layout.home_item_info_flow_news

    init {
        setOnItemClickListener(object :OnItemClickListener<HomeInfoFlowSingleData>{
            override fun onItemClick(position:Int,data:HomeInfoFlowSingleData) {
                // newsType falls back to 1 when newsItem or its noticeType is null. Otherwise it
                // is whatever toSafeInt returns for noticeType.
                val newsType = if(data.newsItem!=null && data.newsItem?.noticeType!=null)data.newsItem?.noticeType?.toSafeInt() else 1
                // A newsType of 1 passes 0 as the second argument to jumpWebViewHaveShare, and any
                // other value passes 1.
                if(newsType == 1){
                    // A null or unconvertible noticeId is sent as 0.
                    RouterService.getTransferService()?.jumpWebViewHaveShare(data.newsItem?.noticeId?.toSafeInt()?:0, 0)
                }else{
                    RouterService.getTransferService()?.jumpWebViewHaveShare(data.newsItem?.noticeId?.toSafeInt()?:0, 1)
                }
                Analy.get().createEvent("home_to_flow","首页")
                    .put("news_id",data.newsItem?.noticeId?.toSafeInt())
                    .over()
            }
        })
    }

    override fun convert(holder:MultiItemViewHolder,item:HomeInfoFlowSingleData,position:Int) {
        holder.getImageView(R.id.ivImage).url(item.newsItem?.middlePicUrl)
        holder.setText(R.id.tvTitle,item.newsItem?.discription)
        // A null readNum or praiseNum appears as the text "null" in these labels.
        holder.setText(R.id.tvSee,"${item.newsItem?.readNum}次浏览")
        holder.setText(R.id.tvZan,"${item.newsItem?.praiseNum}人点赞")
    }
}
