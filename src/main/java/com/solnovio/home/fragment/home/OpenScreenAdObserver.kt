/*
 * Shows the open-screen ad whenever the observed value is a non-null pair of ad data and its
 * AdInfor. An IO coroutine saves the ad and resets the LiveData, while a separately launched
 * coroutine shows a video player or an image dialog.
 */
package com.solnovio.home.fragment.home

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterService
import com.dorvilin.ui.dialog.BaseNiceDialog
import com.dorvilin.ui.dialog.NiceDialog
import com.dorvilin.ui.dialog.ViewConvertListener
import com.dorvilin.ui.dialog.ViewHolder
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeOpenScreenAdData
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.ext.dipToPx
import com.solnovio.plank.ext.tryLaunch
import com.solnovio.plank.ext.tryLaunchIO
import com.solnovio.plank.ext.url
import com.solnovio.plank.video.SimpleVideoPlayer

/**
 * 开屏广告
 *
 */
class OpenScreenAdObserver(val fragment: FragmentHomeNew) :
    Observer<Pair<HomeOpenScreenAdData, AdInfor?>?> {
    override fun onChanged(ad: Pair<HomeOpenScreenAdData, AdInfor?>?) {
        // Null is ignored, so posting null below clears the value without showing anything again.
        if (ad == null) {
            return
        }
        // The display does not wait for this save to finish.
        fragment.tryLaunchIO {
            //存一份开屏广告
            ad.first.saveAd()
            fragment.homeViewModel.openScreenAd.postValue(null)
        }
        fragment.tryLaunch {
            // Video ads go to SimpleVideoPlayer with the AdInfor attached and skip the dialog.
            if (ad.first.isVideo) { //视频
                SimpleVideoPlayer.create(ad.first.videoUrl)
                    .setAdInfor(ad.second)
                    .setOpenScreen()
                    .openVideo()
                return@tryLaunch
            }
            NiceDialog.init()
                .setLayoutId(R.layout.home_activity_open_screen_ad)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                        super.convertView(holder, dialog)
                        holder?.setOnClickListener(R.id.rbSkip) {
                            dialog?.dismiss()
                        }
                        // Tapping the image tags the AdInfor for tracking, routes by its advert
                        // type and closes the dialog; a null AdInfor skips the tag calls.
                        holder?.setOnClickListener(R.id.ivImage) { //跳转
                            ad.second?.setCurrentPageName("首页")?.setEventName("all_openwind_detail")
                            RouterService.getTransferService()?.jumpAdvertiseType(ad.second)
                            dialog?.dismiss()
                        }
                        holder?.getView<ImageView>(R.id.ivImage)?.url(ad.first.imageUrl)
                    }
                })
                .setWidth(if (ad.first.isFull == "1") UIUtils.screenWidth() else (UIUtils.screenWidth() - 60.dipToPx()))
                .setHeight(if (ad.first.isFull == "1") UIUtils.screenHeight() else (UIUtils.screenHeight() - 166.dipToPx()))
                .show(fragment.childFragmentManager)
        }
    }
}
