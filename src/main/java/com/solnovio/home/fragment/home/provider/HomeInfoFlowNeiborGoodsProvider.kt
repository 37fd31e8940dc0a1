/*
 * Fills one row of the home info flow for a goods entry that carries neighbor-purchase data, and
 * opens that goods' detail page when the row is tapped. The tap listener is registered once, when
 * the provider is built. convert runs on every bind and fills the image, name, sales count, a
 * two-part price and up to three neighbor avatars. Every read goes through goodsItem with safe
 * calls, so a null goodsItem gives null or zero values instead of an exception.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterCommune
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.adapter.multi.OnItemClickListener
import com.dorvilin.ui.span.SpanSetting
import com.dorvilin.ui.span.SpanTextUtils
import com.frame.analysis.Analy
import com.solnovio.common.view.GoodsImageView
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData
import com.solnovio.plank.ext.toSafeInt

class HomeInfoFlowNeiborGoodsProvider:ItemViewProvider<HomeInfoFlowSingleData>() {

    override fun getItemLayoutId() = R.layout.home_item_info_flow_goods_neibor

    /**
     * The click handler is attached in the initializer, so it is set once for the provider rather
     * than on every convert call.
     */
    init {
        setOnItemClickListener(object :OnItemClickListener<HomeInfoFlowSingleData>{
            override fun onItemClick(position:Int,data:HomeInfoFlowSingleData) {
                // goodsId becomes 0 when goodsItem or goodsId is null, or when toSafeInt cannot
                // convert it. The first argument is always an empty string.
                RouterCommune.getCommuneInfoService()?.jumpGoodsDetails("",data.goodsItem?.goodsId?.toSafeInt(0)?:0)
                // The analytics event records the raw goodsId value, not the integer that was
                // passed to the detail jump.
                Analy.get().createEvent("home_to_flow","首页")
                    .put("goods_id",data.goodsItem?.goodsId)
                    .over()
            }
        })
    }

    override fun convert(holder:MultiItemViewHolder,item:HomeInfoFlowSingleData,position:Int) {
        holder.getView<GoodsImageView>(R.id.ivImage).setActivityImage(
            item.goodsItem?.activityImageUrl).setImageUrl(item.goodsItem?.mainPhoto?.picUrl).setHaiTaoGoods(
            item.goodsItem?.isHaiTaiGoods?:false).over()
        // Kotlin string templates print a null neighbor count as the text "null" before the
        // suffix.
        holder.setText(R.id.tvNeiborText, "${item.goodsItem?.neighbor}个邻居已购")
        holder.setText(R.id.tvName, item.goodsItem?.goodsName)
        holder.setText(R.id.tvSaleNum,"销量${item.goodsItem?.salenum}件")
        // The price is built from two spans: the soon_money string at font size 10, followed by
        // currentPriceShow.
        SpanTextUtils.setText(holder.getTextView(R.id.tvPrice),
            SpanSetting().setFontSize(10F)
                .setCharSequence(UIUtils.getString(R.string.soon_money)),
            SpanSetting().setCharSequence(item.goodsItem?.currentPriceShow)
        )

        // amount is the avatar list size, or 0 when goodsItem or the list is null. Each branch
        // below sets the visibility of all four views explicitly. For example, amount 2 shows
        // civPersonOne and civPersonTwo with avatars 0 and 1, and hides civPersonThree and rbMore.
        val amount = item.goodsItem?.neighborAvatar?.size?:0
        when(amount){
            0 ->{
                holder.setInVisible(R.id.rbMore)
                holder.setInVisible(R.id.civPersonOne)
                holder.setInVisible(R.id.civPersonThree)
                holder.setInVisible(R.id.civPersonTwo)
            }
            1 ->{
                holder.setInVisible(R.id.rbMore)
                holder.setVisible(R.id.civPersonOne)
                holder.setInVisible(R.id.civPersonThree)
                holder.setInVisible(R.id.civPersonTwo)

                holder.setImage(R.id.civPersonOne,item.goodsItem?.neighborAvatar?.get(0)?.smallPicUrl)
            }
            2 ->{
                holder.setInVisible(R.id.rbMore)
                holder.setVisible(R.id.civPersonOne)
                holder.setInVisible(R.id.civPersonThree)
                holder.setVisible(R.id.civPersonTwo)

                holder.setImage(R.id.civPersonOne,item.goodsItem?.neighborAvatar?.get(0)?.smallPicUrl)
                holder.setImage(R.id.civPersonTwo,item.goodsItem?.neighborAvatar?.get(1)?.smallPicUrl)
            }
            3 ->{
                // Only this branch hides rbMore with setGone; the branches for 0 to 2 use
                // setInVisible.
                holder.setGone(R.id.rbMore)
                holder.setVisible(R.id.civPersonOne)
                holder.setVisible(R.id.civPersonThree)
                holder.setVisible(R.id.civPersonTwo)

                holder.setImage(R.id.civPersonOne,item.goodsItem?.neighborAvatar?.get(0)?.smallPicUrl)
                holder.setImage(R.id.civPersonTwo,item.goodsItem?.neighborAvatar?.get(1)?.smallPicUrl)
                holder.setImage(R.id.civPersonThree,item.goodsItem?.neighborAvatar?.get(2)?.smallPicUrl)
            }else ->{
            holder.setVisible(R.id.rbMore)
            holder.setVisible(R.id.civPersonOne)
            holder.setVisible(R.id.civPersonThree)
            holder.setVisible(R.id.civPersonTwo)

            holder.setImage(R.id.civPersonOne,item.goodsItem?.neighborAvatar?.get(0)?.smallPicUrl)
            holder.setImage(R.id.civPersonTwo,item.goodsItem?.neighborAvatar?.get(1)?.smallPicUrl)
            holder.setImage(R.id.civPersonThree,item.goodsItem?.neighborAvatar?.get(2)?.smallPicUrl)
        }
        }
    }
}
