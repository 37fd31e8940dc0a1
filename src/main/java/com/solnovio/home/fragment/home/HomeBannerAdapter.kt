/*
 * Banner adapter for home ads: each page inflates one layout and loads one image into ivImage,
 * choosing the video cover or the picture URL per item.
 */
package com.solnovio.home.fragment.home

import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.frame.widget.banner.RadiusBannerAdapter
import com.solnovio.home.R
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.ext.url

class HomeBannerAdapter(private val list: List<AdInfor>?, datas: MutableList<AdInfor>?) :
    RadiusBannerAdapter<AdInfor>(datas) {
    override fun getItemLayout(viewType: Int): Int {
        return R.layout.home_item_banner_item
    }

    override fun convert(holder: MultiItemViewHolder, item: AdInfor, position: Int) {
        val ivImage = holder.getImageView(R.id.ivImage)
        ivImage.url(getImageUrl(item))
    }

    /**
     * Returns videoImageUrl for items in video display form, else advertpicUrl; either may be
     * null.
     */
    fun getImageUrl(info: AdInfor): String? {
        return if (info.isVideoDisplayForm) info.videoImageUrl else info.advertpicUrl
    }
}
