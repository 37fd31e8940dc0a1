/*
 * Binds a goods entry of the home info flow from item.goodsItem. convert fills the goods image, a
 * gradient badge, the civImage avatar from choserAvart, the name, the redetail text, the sales
 * count and a two-part price. The click listener registered in init opens the goods detail and
 * records an analytics event.
 */
package com.solnovio.home.fragment.home.provider

import android.graphics.drawable.GradientDrawable
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterCommune
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.span.SpanSetting
import com.dorvilin.ui.span.SpanTextUtils
import com.dorvilin.ui.textview.RoundButton
import com.frame.analysis.Analy
import com.solnovio.common.view.GoodsImageView
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData
import com.solnovio.plank.ext.toSafeInt
import com.solnovio.plank.ext.url

class HomeInfoFlowYouXuanGoodsProvider : ItemViewProvider<HomeInfoFlowSingleData>() {
    init {
        setOnItemClickListener { position, data ->
            RouterCommune.getCommuneInfoService()?.jumpGoodsDetails("",data.goodsItem?.goodsId?.toSafeInt(0) ?: 0)
            Analy.get().createEvent("home_to_flow", "首页")
                .put("goods_id", data.goodsItem?.goodsId)
                .over()
        }
    }

    override fun getItemLayoutId(): Int = R.layout.home_item_info_flow_goods_youxuan

    override fun convert(holder: MultiItemViewHolder, item: HomeInfoFlowSingleData, position: Int) {
        (holder.getView(R.id.ivImage) as GoodsImageView).setActivityImage(item.goodsItem?.activityImageUrl)
            .setImageUrl(item.goodsItem?.mainPhoto?.picUrl)
            .setHaiTaoGoods(item.goodsItem?.isHaiTaiGoods ?: false).over()
        (holder.getView(R.id.rbYouXuan) as RoundButton).setGradientColor("#F87E22#FCAC59") { drawable: GradientDrawable ->
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
        }
        holder.getImageView(R.id.civImage).url(item.goodsItem?.choserAvart)
        holder.setText(R.id.tvName,item.goodsItem?.goodsName)
        holder.setText(R.id.tvRedetail,item.goodsItem?.redetail)
        holder.setText(R.id.tvSaleNum,"销量${item.goodsItem?.salenum}件")
        // The price is built from two spans: the soon_money string at font size 10f, followed by
        // currentPriceShow at the view's own size.
        SpanTextUtils.setText(holder.getTextView(R.id.tvPrice),
            SpanSetting().setFontSize(10f).setCharSequence(UIUtils.getString(R.string.soon_money)),
          SpanSetting().setCharSequence(item.goodsItem?.currentPriceShow)
        )
    }
}
