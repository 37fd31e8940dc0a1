/*
 * Binds a home-feed plate whose body is up to three ad images taken from adItems, with the same
 * header and "more" link handling as the goods plate. All three image slots are hidden first. Then
 * each ad at index 0, 1 or 2 loads its picture, shows its slot and gets a click handler; ads at
 * higher indices are ignored. A click tags the ad entry with analytics event data and then routes
 * it through the transfer service.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomePlateAdData
import com.solnovio.plank.ext.dipToPx
import com.solnovio.plank.ext.url

class HomePlateAdInfoProvider : ItemViewProviderV2<HomePlateAdData>() {

    override fun getItemLayoutId(): Int {
        return R.layout.home_item_plate_ad_infos
    }

    override fun convert(holder: MultiItemViewHolder, item: HomePlateAdData, position: Int) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvSubTitle, item.subtitle)
        holder.setText(R.id.tvMoreTitle, item.adText)

        holder.setOnClickListener(R.id.tvMoreTitle) {
            RouterService.getTransferService()
                ?.jumpAdvertiseType(item.adInfo)
        }
        // Resetting the slots clears images left over from a recycled holder when this plate has
        // fewer than three ads.
        holder.setInVisible(R.id.ivOne)
        holder.setInVisible(R.id.ivTwo)
        holder.setInVisible(R.id.ivThree)
        item.adItems.forEachIndexed { index, infor ->
            when (index) {
                0 -> {
                    val imageView = holder.getImageView(R.id.ivOne)
                    imageView.url(infor.advertpicUrl, defaultImage = dipToPx(8))
                    holder.setVisible(R.id.ivOne)
                    holder.setOnClickListener(R.id.ivOne) {
                        // The event name, page name and parameters are written onto the ad object
                        // itself, and that same object is then passed to jumpAdvertiseType. The
                        // parameters come from the plate's title, targetId and adText, not from
                        // the ad's own fields.
                        infor.setEventName("home_to_company_show")
                            .setCurrentPageName("首页")
                            .addEventParams("title_name", item.title)
                            .addEventParams("ad_language_id", item.targetId)
                            .addEventParams("goods_id", item.targetId)
                            .addEventParams("combination_name", item.title)
                            .addEventParams("content_name", item.title)
                            .addEventParams("ad_language", item.adText)
                        // If the transfer service is null, the event data is still written but no
                        // navigation happens.
                        RouterService.getTransferService()
                            ?.jumpAdvertiseType(infor)
                    }
                }
                // Slots two and three repeat the slot-one wiring with their own view ids.
                1 -> {
                    val imageView = holder.getImageView(R.id.ivTwo)
                    imageView.url(infor.advertpicUrl, defaultImage = dipToPx(8))
                    holder.setVisible(R.id.ivTwo)
                    holder.setOnClickListener(R.id.ivTwo) {
                        infor.setEventName("home_to_company_show")
                            .setCurrentPageName("首页")
                            .addEventParams("title_name", item.title)
                            .addEventParams("ad_language_id", item.targetId)
                            .addEventParams("goods_id", item.targetId)
                            .addEventParams("combination_name", item.title)
                            .addEventParams("content_name", item.title)
                            .addEventParams("ad_language", item.adText)
                            .addEventParams("ad_language", item.adText)
                        RouterService.getTransferService()
                            ?.jumpAdvertiseType(infor)
                    }
                }
                2 -> {
                    val imageView = holder.getImageView(R.id.ivThree)
                    imageView.url(infor.advertpicUrl, defaultImage = dipToPx(8))
                    holder.setVisible(R.id.ivThree)
                    holder.setOnClickListener(R.id.ivThree) {
                        infor.setEventName("home_to_company_show")
                            .setCurrentPageName("首页")
                            .addEventParams("title_name", item.title)
                            .addEventParams("ad_language_id", item.targetId)
                            .addEventParams("goods_id", item.targetId)
                            .addEventParams("combination_name", item.title)
                            .addEventParams("content_name", item.title)
                            .addEventParams("ad_language", item.adText)
                            .addEventParams("ad_language", item.adText)
                        RouterService.getTransferService()
                            ?.jumpAdvertiseType(infor)
                    }
                }
            }
        }

    }

}
