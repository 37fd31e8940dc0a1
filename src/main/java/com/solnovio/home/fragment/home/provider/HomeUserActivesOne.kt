/*
 * Binds one home-feed row that shows up to two cards from item.one, each with an image, a play
 * icon when the row is in video form, and a click action. convert fills the title and subtitle,
 * then handles slot 0 and slot 1 only when the list is long enough. It records which slots were
 * filled and sets each card container's visibility from that. A click either opens the video
 * player or tags the entry with tracking fields and passes it to the router's advertise jump.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.base.utils.Dimens
import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.frame.widget.card.CardRelativeLayout
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeUserActivesSingleData
import com.solnovio.home.fragment.home.bean.HomeUserActivesWrapSingleData
import com.solnovio.plank.ext.invisible
import com.solnovio.plank.ext.url
import com.solnovio.plank.ext.visible
import com.solnovio.plank.video.SimpleVideoPlayer

/**
 * 首页动态一排一个
 */
class HomeUserActivesOne : ItemViewProvider<HomeUserActivesWrapSingleData>() {

    /**
     * Picks the video cover or the ad picture for entry i from the row-level isVideoForm flag; i
     * must be within the list, so callers check the size first.
     */
    private fun getImageUrl(data: HomeUserActivesSingleData?, i: Int): String? {
        val infor = data?.list?.get(i)
        return if (data?.isVideoForm == true)  {
            infor?.videoImageUrl
        } else {
            infor?.advertpicUrl
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.home_dynicic_one_ad
    }

    override fun convert(holder: MultiItemViewHolder, item: HomeUserActivesWrapSingleData, i: Int) {
        holder.setText(R.id.tvTitle, item.one?.title) //主标题
        holder.setText(R.id.tvSubTitle, item.one?.subtitle) //副标题
        // Flags stay false unless a slot is bound, so an empty or null list leaves both cards
        // invisible.
        var flag1 = false
        var flag2 = false
        // Elvis binds tighter than >=, so a null list counts as size 0 here.
        if (item.one?.list?.size ?: 0 >= 1) {
            holder.getImageView(R.id.ivOneImage).url(getImageUrl(item.one, 0), cornerRadius = Dimens.setDip(4.0).toIntPx())
            if (item.one?.isVideoForm == true) {
                // The icon is set both ways because a reused holder may still show the state of an
                // earlier row.
                holder.setVisible(R.id.ivOnePlayIcon)
            } else {
                holder.setGone(R.id.ivOnePlayIcon)
            }
            // The lambda reads item.one when the click happens, not when the row is bound.
            holder.setOnClickListener(R.id.ivOneImage) {
                if (item.one?.isVideoForm == true) {
                    SimpleVideoPlayer.create(item.one?.list?.get(0)?.videoUrl).setAdInfor(item.one?.list?.get(0)).openVideo()
                } else {
                    // Label "1" marks the first slot; the same entry object gets these tracking
                    // fields before it is passed on.
                    item.one?.list?.get(0)?.setEventName("home_to_active_users")
                        ?.setEventLable("1")?.addEventParams("title_style", "\u4e00\u6392\u4e00\u4e2a")
                        ?.addEventParams("title_name", item.one?.title)
                        ?.addEventParams("sub_title_name", item.one?.subtitle)
                        ?.setCurrentPageName("\u9996\u9875")
                    // Receives the entry tagged above, so the tagging must come first.
                    RouterService.getTransferService()?.jumpAdvertiseType(item.one?.list?.get(0))
                }
            }
            flag1 = true
        }
        // With a one-entry list only slot 0 is bound, and card two is hidden below.
        if (item.one?.list?.size ?: 0 >= 2) {
            holder.getImageView(R.id.ivTwoImage).url(getImageUrl(item.one, 1), cornerRadius = Dimens.setDip(4.0).toIntPx())
            if (item.one?.isVideoForm == true) {
                holder.setVisible(R.id.ivTwoPlayIcon)
            } else {
                holder.setGone(R.id.ivTwoPlayIcon)
            }
            holder.setOnClickListener(R.id.ivTwoImage) {
                if (item.one?.isVideoForm == true) {
                    SimpleVideoPlayer.create(item.one?.list?.get(1)?.videoUrl).setAdInfor(item.one?.list?.get(1)).openVideo()
                } else {
                    item.one?.list?.get(1)?.setEventName("home_to_active_users")
                        ?.setEventLable("2")?.addEventParams("title_style", "\u4e00\u6392\u4e00\u4e2a")
                        ?.addEventParams("title_name", item.one?.title)
                        ?.addEventParams("sub_title_name", item.one?.subtitle)
                        ?.setCurrentPageName("\u9996\u9875")
                    RouterService.getTransferService()?.jumpAdvertiseType(item.one?.list?.get(1))
                }
            }
            flag2 = true
        }
        val view = holder.getView(R.id.crlOne) as CardRelativeLayout
        // invisible rather than gone keeps the card's space, so a lone card stays in its place.
        if (flag1) view.visible() else view.invisible()
        val view1 = holder.getView(R.id.crlTwo) as CardRelativeLayout
        if (flag2) view1.visible() else view1.invisible()
    }

}
