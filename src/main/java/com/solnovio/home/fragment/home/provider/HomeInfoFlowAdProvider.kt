/*
 * Binds info-flow ads. Video-form ads show the video cover and a mm:ss duration badge, while other
 * ads show the advert picture with the badge gone. The item click listener set in init either
 * opens the video through SimpleVideoPlayer with the ad attached, or tags the ad with an event
 * name and hands it to the transfer service to jump by advertise type.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData
import com.solnovio.plank.ext.toSafeInt
import com.solnovio.plank.ext.url
import com.solnovio.plank.video.SimpleVideoPlayer

class HomeInfoFlowAdProvider : ItemViewProvider<HomeInfoFlowSingleData>() {

    init {
        setOnItemClickListener { _, data ->
            if (data.adInforItem?.isVideoDisplayForm() == true) {
                SimpleVideoPlayer.create(data.adInforItem.videoUrl)
                        .setAdInfor(data.adInforItem)
                        .openVideo()
            } else {
                // The event name is set on the ad object before it is passed on, so the jump
                // carries the home_to_flow tag.
                data.adInforItem?.eventName = "home_to_flow"
                RouterService.getTransferService()?.jumpAdvertiseType(data.adInforItem)
            }
        }
    }

    override fun getItemLayoutId(): Int = R.layout.home_item_info_flow_ad

    /**
     * Formats seconds as zero-padded minutes and seconds: 125 gives 02:05 and 7 gives 00:07.
     * Minutes past 99 just grow wider, so 6000 gives 100:00.
     */
    private fun calculateTime(second: Int): String? {
        return if (second >= 60) {
            var time: String? = null
            val minute = second / 60
            val secondUnit = second % 60
            time = if (minute in 0..9) {
                if (secondUnit in 0..9) {
                    "0$minute:0$secondUnit"
                } else {
                    "0$minute:$secondUnit"
                }
            } else {
                if (secondUnit in 0..9) {
                    "$minute:0$secondUnit"
                } else {
                    "$minute:$secondUnit"
                }
            }
            time
        } else if (second < 60) {
            if (second in 0..9) "00:0$second" else "00:$second"
        } else {
            null
        }
    }


    override fun convert(holder: MultiItemViewHolder, item: HomeInfoFlowSingleData, position: Int) {
        if (item.adInforItem?.isVideoDisplayForm() == true) {
            holder.getImageView(R.id.ivImage).url(item.adInforItem.videoImageUrl)
            holder.setVisible(R.id.rbTime)
            // A null videoOften falls back to 0, which shows as 00:00.
            holder.setText(R.id.rbTime, calculateTime(item.adInforItem.videoOften?.toSafeInt() ?: 0))
        } else {
            holder.getImageView(R.id.ivImage).url(item.adInforItem?.advertpicUrl)
            holder.setGone(R.id.rbTime)
        }
    }
}
