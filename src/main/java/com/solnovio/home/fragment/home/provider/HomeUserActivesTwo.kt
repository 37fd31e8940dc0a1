/*
 * Binds one list row that holds a top block and a bottom block, each with a title, a subtitle and
 * up to two images. `convert` reads `item.one` and `item.two` separately. For every entry present,
 * it loads the image through `getImageUrl` and attaches a click handler. Each handler either plays
 * the entry's video or tags the entry with tracking fields and hands it to the transfer service.
 * The visibility of each image slot is decided only after all slots are checked.
 */
package com.solnovio.home.fragment.home.provider

import android.view.View
import com.dorvilin.base.utils.Dimens
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterService
import com.dorvilin.router.RouterWeb
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeUserActivesSingleData
import com.solnovio.home.fragment.home.bean.HomeUserActivesWrapSingleData
import com.solnovio.plank.ext.gone
import com.solnovio.plank.ext.invisible
import com.solnovio.plank.ext.url
import com.solnovio.plank.ext.visible
import com.solnovio.plank.video.SimpleVideoPlayer

/**
 * Holds no fields, so all per-row state lives in locals of `convert`, and nothing carries over
 * between bindings.
 */
class HomeUserActivesTwo : ItemViewProvider<HomeUserActivesWrapSingleData>() {

    /**
     * Callers check the list size before calling, because the index is read from the list without
     * a bounds check.
     */
    private fun getImageUrl(data: HomeUserActivesSingleData?, index: Int): String? {
        var url: String? = null
        // A null block or null list leaves `infor` null, so the method returns null instead of
        // failing.
        val infor = if (null != data && null != data.list) data.list!![index] else null

        // The block's `isVideoForm` decides the image field for every entry: video blocks show
        // `videoImageUrl`, and the others show `advertpicUrl`.
        if (null != data && data.isVideoForm) {

            if (null != infor) url = infor.videoImageUrl
        } else {

            if (null != infor) url = infor.advertpicUrl
        }
        return url
    }

    override fun getItemLayoutId(): Int {

        return R.layout.home_dynicic_two_ad
    }

    override fun convert(holder: MultiItemViewHolder, item: HomeUserActivesWrapSingleData, i: Int) {

        //最上端
        if (null != item.one) {

            val one = item.one

            holder.setText(R.id.tvOneTitle, one!!.title)
            holder.setText(R.id.tvOneSubTitle, one.subtitle)
            // A new-person block gets the first subtitle colour, and any other block gets the
            // second.
            val color = if (one.isNewPerson) "#EC4738" else "#757780"
            holder.setTextColor(R.id.tvOneSubTitle, UIUtils.parseColor(color))

            // These flags record which slots were bound, so that visibility is set once at the
            // end.
            var isOnePrepared = false
            var isTwoPrepared = false

            // Elvis binds tighter than `>=`, so a null list counts as size 0 and skips this slot.
            if (one.list?.size ?: 0 >= 1) {

                isOnePrepared = true

                holder.getImageView(R.id.ivOneImage).url(getImageUrl(item.one, 0), radius = Dimens.setDip(4.0).toIntPx())

                holder.setOnClickListener(R.id.ivOneImage, object : View.OnClickListener {
                    override fun onClick(v: View) {

                        // For a new-person block the gift package page opens first, and the video
                        // or advert jump below still runs afterwards.
                        if (one.isNewPerson) {

                            RouterWeb.getWebService()?.url(one.giftPackageUrl)?.jump()
                        }

                        if (one.isVideoForm) {

                            SimpleVideoPlayer.create(item.one!!.list?.get(0)?.videoUrl).openVideo()
                        } else {
                            // Event label "1" marks the top-left slot, and the other slots use
                            // "2", "3" and "4". The tagged entry is then routed by its advert
                            // type.
                            item.one!!.list?.get(0)?.setEventName("home_to_active_users")?.setEventLable("1")?.addEventParams("title_style", "一排两个")?.addEventParams("title_name", item.one!!.title)?.addEventParams("sub_title_name", item.one!!.subtitle)?.setCurrentPageName("首页")
                            RouterService.getTransferService()?.jumpAdvertiseType(item.one!!.list?.get(0))
                        }
                    }
                })
            }

            // This slot needs at least two entries. For example, a list of size 1 binds only slot
            // one, so `isTwoPrepared` stays false and `ivTwoImage` ends up gone.
            if (item.one?.list?.size ?: 0 >= 2) {

                isTwoPrepared = true

                holder.getImageView(R.id.ivTwoImage).url(getImageUrl(item.one, 1), radius = Dimens.setDip(4.0).toIntPx())

                holder.setOnClickListener(R.id.ivTwoImage, object : View.OnClickListener {
                    override fun onClick(v: View) {

                        if (one.isVideoForm) {

                            SimpleVideoPlayer.create(item.one!!.list?.get(1)?.videoUrl).openVideo()
                        } else {

                            item.one!!.list?.get(1)?.setEventName("home_to_active_users")?.setEventLable("2")?.addEventParams("title_style", "一排两个")?.addEventParams("title_name", item.one!!.title)?.addEventParams("sub_title_name", item.one!!.subtitle)?.setCurrentPageName("首页")
                            RouterService.getTransferService()?.jumpAdvertiseType(item.one!!.list?.get(1))
                        }
                    }
                })
            }

            // An invisible first slot keeps its layout space, while a gone second slot collapses
            // so that nothing is reserved for it.
            if (isOnePrepared) holder.getImageView(R.id.ivOneImage).visible() else holder.getImageView(R.id.ivOneImage).invisible()
            if (isTwoPrepared) holder.getImageView(R.id.ivTwoImage).visible() else holder.getImageView(R.id.ivTwoImage).gone()
        }

        // The bottom block mirrors the top one but has no new-person colour or gift page, and its
        // event labels are "3" and "4".
        if (null != item.two) {

            //最下端
            val two = item.two

            holder.setText(R.id.tvTwoTitle, two!!.title)
            holder.setText(R.id.tvTwoSubTitle, two.subtitle)

            var isThreePrepared = false
            var isFourPrepared = false

            if (two.list?.size ?: 0 >= 1) {

                isThreePrepared = true

                holder.getImageView(R.id.ivThreeImage).url(getImageUrl(item.two, 0), radius = Dimens.setDip(4.0).toIntPx())

                holder.setOnClickListener(R.id.ivThreeImage, object : View.OnClickListener {
                    override fun onClick(v: View) {

                        if (two.isVideoForm) {

                            // Taps on video blocks only play the clip, with no tracking fields set
                            // and no transfer jump.
                            SimpleVideoPlayer.create(item.two!!.list?.get(0)?.videoUrl).openVideo()
                        } else {

                            item.two!!.list?.get(0)?.setEventName("home_to_active_users")?.setEventLable("3")?.addEventParams("title_style", "一排两个")?.addEventParams("title_name", item.two!!.title)?.addEventParams("sub_title_name", item.two!!.subtitle)?.setCurrentPageName("首页")
                            RouterService.getTransferService()?.jumpAdvertiseType(item.two!!.list?.get(0))
                        }
                    }
                })
            }

            if (item.two?.list?.size ?: 0 >= 2) {

                isFourPrepared = true

                holder.getImageView(R.id.ivFourImage).url(getImageUrl(item.two, 1), radius = Dimens.setDip(4.0).toIntPx())

                holder.setOnClickListener(R.id.ivFourImage, object : View.OnClickListener {
                    override fun onClick(v: View) {

                        if (two.isVideoForm) {

                            SimpleVideoPlayer.create(item.two!!.list?.get(1)?.videoUrl).openVideo()
                        } else {
                            // The label "4" identifies the bottom-right image in the tracking
                            // event.
                            item.two!!.list?.get(1)?.setEventName("home_to_active_users")?.setEventLable("4")?.addEventParams("title_style", "一排两个")?.addEventParams("title_name", item.two!!.title)?.addEventParams("sub_title_name", item.two!!.subtitle)?.setCurrentPageName("首页")
                            RouterService.getTransferService()?.jumpAdvertiseType(item.two!!.list?.get(1))
                        }
                    }
                })
            }

            // The same rule as the top block applies here: a missing first image stays invisible,
            // and a missing second image is gone.
            if (isThreePrepared) holder.getImageView(R.id.ivThreeImage).visible() else holder.getImageView(R.id.ivThreeImage).invisible()
            if (isFourPrepared) holder.getImageView(R.id.ivFourImage).visible() else holder.getImageView(R.id.ivFourImage).gone()
        }
    }
}
