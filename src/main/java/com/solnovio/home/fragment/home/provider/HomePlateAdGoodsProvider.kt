/*
 * Binds a home-feed plate that shows a header and up to three goods cards, each filled from one
 * CommodityBean in the plate's goodsItems. convert writes the header texts, hides all three card
 * slots, then calls setGoodsInfo for each slot that has a goods entry, so slots without one stay
 * hidden even on a recycled holder. setGoodsInfo picks one of three price layouts. It defers
 * drawing the struck-through original price until after layout, so it can drop that price when it
 * does not fit.
 */
package com.solnovio.home.fragment.home.provider

import android.graphics.Paint
import android.graphics.Rect
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvilin.base.utils.Dimens
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterCommune
import com.dorvilin.router.RouterHome
import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.span.SpanSetting
import com.dorvilin.ui.span.SpanTextUtils
import com.frame.analysis.Analy
import com.solnovio.common.view.GoodsImageView
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomePlateAdData
import com.solnovio.plank.bean.CommodityBean
import com.solnovio.plank.ext.gone
import com.solnovio.plank.ext.visible

class HomePlateAdGoodsProvider : ItemViewProviderV2<HomePlateAdData>() {

    /**
     * Fills one card and makes it visible. The price branch is chosen in order: exchange goods
     * first, then VIP goods only when the home service reports credits above zero, otherwise the
     * regular current price. A missing home service counts as zero credits, so VIP goods then fall
     * through to the regular branch.
     */
    private fun setGoodsInfo(
        bean: CommodityBean,
        data: HomePlateAdData,
        layout: RelativeLayout,
        image: GoodsImageView,
        nameView: TextView,
        priceView: TextView,
        oldPriceView: TextView
    ) {
        // Needed because convert hides every slot before filling it.
        ViewTools.VISIBLE(layout)
        image.setHaiTaoGoods(bean.isHaiTaoGoods)
            .setActivityImage(bean.activityImageUrl)
            .setImageUrl(bean.mainPhoto?.picUrl)
            .setGoodsImageTopCorner(Dimens.setDip(4.0).toIntPx())
            .over()
        nameView.text = bean.name
        SpanTextUtils.setText(
            priceView,
            SpanSetting()
                .setCharSequence(UIUtils.getString(R.string.soon_money))
                .setFontSize(8f),
            SpanSetting()
                .setCharSequence(bean.currentPriceShow)
                .setFontSize(13f)
        )
        when {
            // Exchange goods show only the exchange-price text and hide the original price
            // entirely.
            bean.isExchange -> {
                priceView.visible()
                oldPriceView.gone()
                SpanTextUtils.setText(
                    priceView,
                    SpanSetting()
                        .setCharSequence("${bean.changePrice}粮票")
                        .setFontSize(13f)
                )
            }
            bean.isVipGoods && (RouterHome.getHomeService()?.userCredits() ?: 0.0) > 0.0 -> {
                priceView.visible()
                oldPriceView.visible()
                SpanTextUtils.setText(
                    priceView,
                    SpanSetting()
                        .setCharSequence(UIUtils.getString(R.string.soon_money))
                        .setFontSize(8f),
                    SpanSetting()
                        .setCharSequence(com.dorvilin.base.utils.Number.value(bean.vipPriceShow).retainDecimal(2).value())
                        .setFontSize(13f)
                )
                // The original price is the currency string followed by priceShow rounded with
                // retainDecimal(2).
                val oldPriceStr = UIUtils.getString(R.string.soon_money) +
                        com.dorvilin.base.utils.Number.value(bean.priceShow).retainDecimal(2).value()
                // 原价放不下时隐藏
                oldPriceView.post(object : Runnable {
                    // Runs after the view is laid out, because measuredWidth is only meaningful
                    // then; measuring directly inside convert could read zero or a stale width
                    // from a recycled view.
                    override fun run() {
                        // The usable width leaves a 10 mm margin. For example, if the view
                        // measures 120 px and the margin converts to 20 px, text bounds 105 px
                        // wide hide the view, while 95 px shows it struck through.
                        val oldPriceWidth = oldPriceView.measuredWidth - Dimens.setMm(10.0).toIntPx()
                        val bounds = Rect()
                        // A fresh Paint carrying only the view's text size stands in for the
                        // view's rendering; it does not copy the view's typeface.
                        val paint = Paint()
                        paint.textSize = oldPriceView.textSize
                        paint.getTextBounds(oldPriceStr, 0, oldPriceStr.length, bounds)
                        if (bounds.width() > oldPriceWidth) {
                            oldPriceView.gone()
                        } else {
                            oldPriceView.visible()
                            SpanTextUtils.setText(
                                oldPriceView,
                                SpanSetting()
                                    .setCharSequence(oldPriceStr)
                                    .setStrikeThrough(true)
                            )
                        }
                    }
                })
            }
            else -> {
                // Regular goods use the same layout as the VIP branch, but the large price comes
                // from currentPriceShow instead of vipPriceShow.
                priceView.visible()
                oldPriceView.visible()
                SpanTextUtils.setText(
                    priceView,
                    SpanSetting()
                        .setCharSequence(UIUtils.getString(R.string.soon_money))
                        .setFontSize(8f),
                    SpanSetting()
                        .setCharSequence(com.dorvilin.base.utils.Number.value(bean.currentPriceShow).retainDecimal(2).value())
                        .setFontSize(13f)
                )
                val oldPriceStr = UIUtils.getString(R.string.soon_money) +
                        com.dorvilin.base.utils.Number.value(bean.priceShow).retainDecimal(2).value()
                // 原价放不下时隐藏
                oldPriceView.post(object : Runnable {
                    // Same deferred fit check as in the VIP branch.
                    override fun run() {
                        val oldPriceWidth = oldPriceView.measuredWidth - Dimens.setMm(10.0).toIntPx()
                        val bounds = Rect()
                        val paint = Paint()
                        paint.textSize = oldPriceView.textSize
                        paint.getTextBounds(oldPriceStr, 0, oldPriceStr.length, bounds)
                        if (bounds.width() > oldPriceWidth) {
                            oldPriceView.gone()
                        } else {
                            oldPriceView.visible()
                            SpanTextUtils.setText(
                                oldPriceView,
                                SpanSetting()
                                    .setCharSequence(oldPriceStr)
                                    .setStrikeThrough(true)
                            )
                        }
                    }
                })
            }
        }

        // Opens goods detail with this bean's url and goodsId, then logs an analytics event whose
        // ids come from the plate (data.targetId), not from the goods. The listener is set on
        // every bind, so a recycled card never keeps an earlier bean.
        layout.setOnClickListener {
            RouterCommune.getCommuneInfoService()?.jumpGoodsDetails(bean.url, bean.goodsId)
            Analy.get().createEvent("home_to_company_show", "首页")
                .put("title_name", data.title)
                .put("ad_language_id", data.targetId)
                .put("goods_id", data.targetId)
                .put("combination_name", data.title)
                .put("content_name", data.title)
                .put("ad_language", data.adText)
                .over()
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.home_item_plate_ad_goods
    }

    override fun convert(holder: MultiItemViewHolder, item: HomePlateAdData, position: Int) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvSubTitle, item.subtitle)
        holder.setText(R.id.tvMoreTitle, item.adText)
        // Routes the plate's adInfo through the transfer service; a tap does nothing when that
        // service is unavailable.
        holder.setOnClickListener(R.id.tvMoreTitle) {
            RouterService.getTransferService()
                ?.jumpAdvertiseType(item.adInfo)
        }

        val oneRelativeLayout = holder.getView(R.id.crlOne) as RelativeLayout
        val twoRelativeLayout = holder.getView(R.id.crlTwo) as RelativeLayout
        val threeRelativeLayout = holder.getView(R.id.crlThree) as RelativeLayout
        // Hiding all three slots first means a recycled holder does not keep showing goods from an
        // earlier plate when this one has fewer than three.
        ViewTools.INVISIBLE(oneRelativeLayout, twoRelativeLayout, threeRelativeLayout)

        // Entries past the third are ignored, and each of the first three must be a CommodityBean
        // or the cast throws ClassCastException.
        val size = item.goodsItems.size
        if (size >= 1) {
            val image = holder.getView(R.id.ivOneImage) as GoodsImageView
            val nameView = holder.getTextView(R.id.tvOneName)
            val priceView = holder.getTextView(R.id.tvOnePrice)
            val oldPriceView = holder.getTextView(R.id.tvOneOldPrice)
            val bean = item.goodsItems[0] as CommodityBean
            setGoodsInfo(bean, item, oneRelativeLayout, image, nameView, priceView, oldPriceView)
        }
        if (size >= 2) {
            val image = holder.getView(R.id.ivTwoImage) as GoodsImageView
            val nameView = holder.getTextView(R.id.tvTwoName)
            val priceView = holder.getTextView(R.id.tvTwoPrice)
            val oldPriceView = holder.getTextView(R.id.tvTwoOldPrice)
            val bean = item.goodsItems[1] as CommodityBean
            setGoodsInfo(bean, item, twoRelativeLayout, image, nameView, priceView, oldPriceView)
        }
        if (size >= 3) {
            val image = holder.getView(R.id.ivThreeImage) as GoodsImageView
            val nameView = holder.getTextView(R.id.tvThreeName)
            val priceView = holder.getTextView(R.id.tvThreePrice)
            val oldPriceView = holder.getTextView(R.id.tvThreeOldPrice)
            val bean = item.goodsItems[2] as CommodityBean
            setGoodsInfo(bean, item, threeRelativeLayout, image, nameView, priceView, oldPriceView)
        }
    }
}
