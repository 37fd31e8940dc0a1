/*
 * Renders a home plate ad with a header and up to three combo package cards. convert sets the
 * header texts and the "more" link, hides all three card slots, then hands each of the first three
 * comboItems to setComboInfo. That method shows its slot, fills the image, name, price and tags,
 * and decides after layout whether the struck-through original price fits. It also wires the card
 * click to open the combo and log an event. Entries beyond the third are not shown.
 */
package com.solnovio.home.fragment.home.provider

import android.graphics.Paint
import android.graphics.Rect
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvilin.base.utils.Dimens
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterPrivilege
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.span.SpanSetting
import com.dorvilin.ui.span.SpanTextUtils
import com.frame.analysis.Analy
import com.frame.widget.TagsViewGroup
import com.frame.widget.glide.RadiusTransform
import com.solnovio.home.R
import com.solnovio.home.bean.ComboPackageBean
import com.solnovio.home.fragment.home.bean.HomePlateAdData
import com.solnovio.plank.ext.gone
import com.solnovio.plank.ext.url
import com.solnovio.plank.ext.visible
import com.dorvilin.router.RouterService

class HomePlateAdComboProvider : ItemViewProviderV2<HomePlateAdData>() {
    override fun getItemLayoutId(): Int = R.layout.home_item_plate_ad_combo

    /**
     * 更新套餐信息
     */
    private fun setComboInfo(
        bean: ComboPackageBean,
        data: HomePlateAdData,
        layout: RelativeLayout,
        imageView: ImageView,
        nameView: TextView,
        priceView: TextView,
        oldPriceView: TextView,
        tagsView: TagsViewGroup
    ) {
        // convert hid this slot beforehand, so showing it here is what makes only the filled slots
        // appear.
        ViewTools.VISIBLE(layout)
        // Only the top corners of the image are rounded, with a 4dp radius.
        imageView.url(
            bean.plUrl,
            radius = Dimens.setDip(4.0).toIntPx(),
            radiusType = RadiusTransform.CornerType.TOP
        )
        nameView.text = bean.packageName
        // The currency symbol is drawn at 8f and the price, kept to two decimal places, at 13f, so
        // the amount reads larger than the symbol.
        SpanTextUtils.setText(priceView,
            SpanSetting().setCharSequence(UIUtils.getString(R.string.soon_money)).setFontSize(8f),
            SpanSetting().setCharSequence(com.dorvilin.base.utils.Number.value(bean.price).retainDecimal(2).value())
                .setFontSize(13f)
        )
        tagsView.setTags(bean.tags)
        val oldText =
            UIUtils.getString(R.string.soon_money) + com.dorvilin.base.utils.Number.value(bean.packageValue).retainDecimal(2).value()
        // The check is posted to the view's queue so it runs after pending layout, when
        // measuredWidth reflects the laid-out size.
        oldPriceView.post {
            // The available width keeps a 10mm margin. For example, a 200px view with a 30px
            // margin leaves 170px, and an old price measuring 180px is then hidden rather than
            // clipped.
            val width = oldPriceView.measuredWidth - Dimens.setMm(10.0).toIntPx()
            val rect = Rect()
            // A fresh Paint set to the view's text size measures the plain text bounds, without
            // the strike-through span.
            val paint = Paint()
            paint.textSize = oldPriceView.textSize
            paint.getTextBounds(oldText, 0, oldText.length, rect)
            if (rect.width() > width) {
                oldPriceView.gone()
            } else {
                oldPriceView.visible()
                SpanTextUtils.setText(oldPriceView,
                    SpanSetting().setCharSequence(oldText).setStrikeThrough(true)
                )
            }
        }
        // This replaces any listener set on the slot in an earlier bind, so each card opens its
        // own packageId.
        layout.setOnClickListener {
            RouterPrivilege.getPrivilegeBuilder()?.combo(bean.packageId)?.jumpCombo()
            // The event sends targetId as both ad_language_id and goods_id, and sends title under
            // three keys.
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

    override fun convert(holder: MultiItemViewHolder, item: HomePlateAdData, position: Int) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvSubTitle, item.subtitle)
        holder.setText(R.id.tvMoreTitle, item.adText)
        // Tapping the more text opens the target described by adInfo; nothing happens when the
        // transfer service is null.
        holder.setOnClickListener(R.id.tvMoreTitle) {
            RouterService.getTransferService()?.jumpAdvertiseType(item.adInfo)
        }
        val oneLayout = holder.getView<RelativeLayout>(R.id.crlOne)
        val twoLayout = holder.getView<RelativeLayout>(R.id.crlTwo)
        val threeLayout = holder.getView<RelativeLayout>(R.id.crlThree)
        // All three slots are hidden first, so a card filled in an earlier bind does not stay on
        // screen when this item has fewer combos. For example, with two combos, crlThree stays
        // hidden.
        ViewTools.INVISIBLE(oneLayout, twoLayout, threeLayout)
        val comboSize = item.comboItems.size
        if (comboSize >= 1) {
            val oneImage = holder.getView<ImageView>(R.id.ivOneImage)
            val oneName = holder.getTextView(R.id.tvOneName)
            val onePrice = holder.getTextView(R.id.tvOnePrice)
            val oneOldPrice = holder.getTextView(R.id.tvOneOldPrice)
            val oneTags = holder.getView<TagsViewGroup>(R.id.tagsViewOne)
            // Each entry is cast to ComboPackageBean, and an entry of another type fails with
            // ClassCastException.
            val comboPackageBean = item.comboItems[0] as ComboPackageBean
            setComboInfo(
                comboPackageBean,
                item,
                oneLayout,
                oneImage,
                oneName,
                onePrice,
                oneOldPrice,
                oneTags
            )
        }
        if (comboSize >= 2) {
            val twoImage = holder.getView<ImageView>(R.id.ivTwoImage)
            val twoName = holder.getTextView(R.id.tvTwoName)
            val twoPrice = holder.getTextView(R.id.tvTwoPrice)
            val twoOldPrice = holder.getTextView(R.id.tvTwoOldPrice)
            val twoTags = holder.getView<TagsViewGroup>(R.id.tagsViewTwo)
            val comboPackageBean = item.comboItems[1] as ComboPackageBean
            setComboInfo(
                comboPackageBean,
                item,
                twoLayout,
                twoImage,
                twoName,
                twoPrice,
                twoOldPrice,
                twoTags
            )
        }
        if (comboSize >= 3) {
            val twoImage = holder.getView<ImageView>(R.id.ivThreeImage)
            val twoName = holder.getTextView(R.id.tvThreeName)
            val twoPrice = holder.getTextView(R.id.tvThreePrice)
            val twoOldPrice = holder.getTextView(R.id.tvThreeOldPrice)
            val twoTags = holder.getView<TagsViewGroup>(R.id.tagsViewThree)
            val comboPackageBean = item.comboItems[2] as ComboPackageBean
            setComboInfo(
                comboPackageBean,
                item,
                threeLayout,
                twoImage,
                twoName,
                twoPrice,
                twoOldPrice,
                twoTags
            )
        }
    }
}
