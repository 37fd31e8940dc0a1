/*
 * Shows one goods entry in the home info-flow list: the image with its activity overlay, the name,
 * the sales count, the price and at most one promotion label. A row tap opens goods details and
 * logs an event. A tap on the label requests the goods' extended info again and picks the
 * destination from that response, not from the bound item. All displayed values come from
 * item.goodsItem and fall back to null, false or 0 when it is missing.
 */
package com.solnovio.home.fragment.home.provider

import android.view.View

import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterCommune
import com.dorvilin.router.RouterWeb
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.span.SpanSetting
import com.dorvilin.ui.span.SpanTextUtils
import com.frame.analysis.Analy
import com.solnovio.common.view.GoodsImageView
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData
import com.solnovio.home.http.RxApiCup
import com.solnovio.plank.ext.toSafeInt
import com.solnovio.plank.ext.tryLaunch

class HomeInfoFlowGoodsProvider : ItemViewProviderV2<HomeInfoFlowSingleData>() {

    init {
        setOnItemClickListener { position, data: HomeInfoFlowSingleData ->
            RouterCommune.getCommuneInfoService()?.run {
                // A missing item or an unparsable goodsId becomes 0 through toSafeInt(0), and the
                // first argument is passed as an empty string.
                jumpGoodsDetails("", data.goodsItem?.goodsId?.toSafeInt(0) ?: 0)
            }
            // The event is logged whether or not the service could be obtained.
            Analy.get().createEvent("home_to_flow", "首页")
                .put("goods_id", data.goodsItem?.goodsId)
                .over()
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.home_item_info_flow_goods
    }

    /**
     * The image setters are chained and end with over(). A missing haitao flag counts as false.
     */
    override fun convert(holder: MultiItemViewHolder, item: HomeInfoFlowSingleData, position: Int) {
        (holder.getView(R.id.ivImage) as GoodsImageView)
            .setActivityImage(item.goodsItem?.activityImageUrl)
            .setImageUrl(item.goodsItem?.mainPhoto?.picUrl)
            .setHaiTaoGoods(item.goodsItem?.isHaiTaiGoods ?: false)
            .over()
        holder.setText(R.id.tvName, item.goodsItem?.goodsName)
        // The sales count goes straight into the template, so a null salenum is shown as the text
        // "null".
        holder.setText(R.id.tvSaleNum, "销量${item.goodsItem?.salenum}件")
        SpanTextUtils.setText(
            holder.getTextView(R.id.tvPrice),
            SpanSetting().setFontSize(10f).setCharSequence(UIUtils.getString(R.string.soon_money)),
            SpanSetting().setCharSequence(item.goodsItem?.currentPriceShow)
        )

        // The first true flag wins. For example, goods with both isQiangGoods and isPinTuanGoods
        // show only home_xianshiqianggou.
        when {
            item.goodsItem?.isQiangGoods == true -> {
                holder
                    .setImageResource(R.id.ivGoodsLable, R.drawable.home_xianshiqianggou)
                    .setVisible(R.id.ivGoodsLable)
            }
            item.goodsItem?.isPinTuanGoods == true -> {
                holder
                    .setImageResource(R.id.ivGoodsLable, R.drawable.home_chaozhipintuan)
                    .setVisible(R.id.ivGoodsLable)
            }
            item.goodsItem?.isBaWangCanGoods == true -> {
                holder
                    .setImageResource(R.id.ivGoodsLable, R.drawable.home_lingyuanna)
                    .setVisible(R.id.ivGoodsLable)
            }
            else -> {
                // The label is hidden explicitly so that a recycled view does not keep the label
                // from an earlier item.
                holder.setGone(R.id.ivGoodsLable)
            }
        }

        // Tapping the label fetches the goods' current activity info and opens the matching page
        holder.setOnClickListener(R.id.ivGoodsLable, View.OnClickListener {
            tryLaunch {
                // Here toSafeInt has no default argument, so a null result falls back to 0 through
                // the elvis operator.
                val goodsId = item.goodsItem?.goodsId?.toSafeInt() ?: 0
                // When the request yields null, the coroutine block returns without any navigation
                // or event.
                val data = RxApiCup.getGoodsExtInfo(goodsId).tryAwait() ?: return@tryLaunch
                // The branch is chosen from freshly fetched flags. isBaWangCanGoods has no case
                // here, so such goods fall through to the details page.
                when {
                    data.isQiangGoods -> {
                        RouterWeb.getWebService()?.run {
                            // url may return null, in which case jump is not called.
                            url(data.goodsStaticUrl)?.jump()
                        }
                    }
                    data.isPinTuanGoods -> {
                        RouterWeb.getWebService()?.run {
                            url(data.pinTuanGoodsUrl)?.jump()
                        }
                    }
                    else -> {
                        // This branch repeats the row-click behaviour, including its analytics
                        // event. The two web branches log nothing.
                        RouterCommune.getCommuneInfoService()?.run {
                            jumpGoodsDetails("", item.goodsItem?.goodsId?.toSafeInt(0) ?: 0)
                        }
                        Analy.get().createEvent("home_to_flow", "首页")
                            .put("goods_id", item.goodsItem?.goodsId)
                            .over()
                    }
                }
            }
        })
    }
}
