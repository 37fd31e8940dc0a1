/*
 * Collapses a home title bar as the page scrolls, with each child's look derived from the
 * inherited scroll offset totalY. Construction computes titleRealHeight, and initView captures the
 * start and end geometry of the input, scan and message views. Each onTotalYChanged call turns the
 * offset into a fraction that sets background and logo alpha, input margin and position, and bar
 * height. Past half it switches to a dark status bar, tinted icons and a bordered input. It also
 * posts bottom-icon events and shares state through the companion diffence and
 * FragmentMainPage.isDarkStats.
 */
package com.solnovio.home.fragment.home.behavior

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.frame.event.EventUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.factory.SelectorFactory
import com.gyf.immersionbar.ImmersionBar
import com.solnovio.home.R
import com.solnovio.home.activity.mainpage.page.FragmentMainPage
import com.solnovio.plank.common.FragmentCommon
import com.solnovio.plank.ext.dipToPx
import com.solnovio.plank.ext.setHeight
import com.solnovio.plank.ext.setMargins

class HomeTitleBarBehavior(child: View, min: Int, fragmentCommon: FragmentCommon) :
    HomeBaseBehavior(child, min) {
    private val color_2 = UIUtils.getColor(R.color.app_theme_color)
    private val depColor = UIUtils.parseColor("#4E525E")
    private var statusBarHeight: Int = 0

    private var titleRealHeight: Int = 0

    private lateinit var inputView: LinearLayout
    private lateinit var viewBg: View
    private lateinit var bannerLogo: View
    private lateinit var ivMessage: ImageView
    private lateinit var ivScan: ImageView
    private lateinit var ivIconSearch: ImageView

    private var inputEndMarginRight = 0
    private var inputEndY = 0.0
    private var inputStartY = 0.0
    private var inputStartMarginRight = 0
    private var startH =0
    private var endH =0


    companion object {
        var diffence = 0

    }

    init {
        statusBarHeight = ImmersionBar.getStatusBarHeight(fragmentCommon)
        // Scroll distance over which the bar fully collapses; for example, min 200 and status bar
        // 60 give 130.
        titleRealHeight = (min + statusBarHeight) / 2

        initView(child)

    }


    private fun initView(child: View) {
        // Each view is looked up only once, and the start and end values beside it are read from
        // the layout as it stands at that moment.
        if (!::inputView.isInitialized) {
            inputView = child.findViewById(R.id.llInput)
            inputStartMarginRight =
                (inputView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin
            inputStartY = inputView.getY().toDouble()
        }
        if (!::viewBg.isInitialized) {
            viewBg = child.findViewById(R.id.viewTitleBackgroud)
        }

        if (!::bannerLogo.isInitialized) {
            bannerLogo = child.findViewById(R.id.bannerLogo)
        }

        if (!::ivMessage.isInitialized) {
            ivMessage = child.findViewById(R.id.ivMessage)
            startH = child.height
            endH = ivMessage.bottom + 5.dipToPx()
            // Collapse distance plus 5dp, kept in the companion so every instance sees the last
            // computed value.
            diffence = startH - endH + 5.dipToPx()
        }

        if (!::ivScan.isInitialized) {
            ivScan = child.findViewById<ImageView>(R.id.ivScan)
            inputEndY = ivScan.y+5.dipToPx().toDouble()
            // Right margin that leaves the input ending 30dp past the scan icon's left edge.
            inputEndMarginRight =
                UIUtils.screenWidth() - ivScan.left - inputStartMarginRight + 30.dipToPx()
        }

        if (!::ivIconSearch.isInitialized) {
            ivIconSearch = child.findViewById(R.id.ivIconSearch)
        }
    }

    private fun statusBarDarkFont(isDarkStats: Boolean) {
        // Returns early when the wanted font matches the shared flag, so the activity is told only
        // on changes.
        if (FragmentMainPage.isDarkStats == isDarkStats) return

        if (::inputView.isInitialized) {
            (inputView.context as ActivityFrame).statusBarDarkFont(isDarkStats)
            FragmentMainPage.isDarkStats = isDarkStats
        }

    }

    override fun onTotalYChanged() {

        if (!::inputView.isInitialized) return
        if (!::viewBg.isInitialized) return
        if (!::ivMessage.isInitialized) return
        if (!::ivScan.isInitialized) return
        if (!::ivIconSearch.isInitialized) return

        // Caps the offset at titleRealHeight so every fraction below stays at or under 1.
        val totalY = if (this.totalY >= titleRealHeight) 1f * titleRealHeight else this.totalY
        val iFraction = totalY / titleRealHeight
        viewBg.alpha = iFraction

        //slide
        val flLogo = (inputEndMarginRight - inputStartMarginRight) * totalY / (titleHeight - UIUtils.dip2px(50.0))+ inputStartMarginRight

        bannerLogo.alpha = 1 - iFraction

        val right = when {
            flLogo <= inputStartMarginRight.toFloat() -> inputStartMarginRight.toFloat()
            flLogo >= inputEndMarginRight.toFloat() -> inputEndMarginRight.toFloat()
            else -> flLogo.toFloat()
        }
        inputView.setMargins(right = right.toInt())

        val top =
            (inputEndY - inputStartY) * totalY.toDouble() / this.titleRealHeight.toDouble() + inputStartY

        inputView.y = top.toFloat()

        // With startH 300, endH 120 and a fraction of 0.5, the bar becomes 210.
        val titleHeight =(this.endH-this.startH)*totalY / titleRealHeight+this.startH
        child.setHeight(titleHeight.toInt())

        // At exactly 0.5, for example totalY 65 of 130, the light style is still used.
        if (iFraction > 0.5) {
            statusBarDarkFont(true)
            ivScan.setColorFilter(depColor)
            ivMessage.setColorFilter(depColor)
            ivIconSearch.setColorFilter(color_2)

            inputView.background = SelectorFactory.newShapeSelector()
                .setCornerRadius(UIUtils.dip2px(32.0))
                .setStrokeWidth(2)
                .setDefaultStrokeColor(color_2)
                .setDefaultBgColor(Color.WHITE)
                .create()

        } else {
            statusBarDarkFont(false)
            ivScan.setColorFilter(0)
            ivMessage.setColorFilter(0)
            ivIconSearch.setColorFilter(0)

            inputView.background = SelectorFactory.newShapeSelector()
                .setCornerRadius(UIUtils.dip2px(32.0))
                .setStrokeWidth(2)
                .setDefaultStrokeColor(Color.WHITE)
                .setDefaultBgColor(Color.WHITE)
                .create()

        }

        // Compares the raw offset, not the capped one, against the screen height, and posts on
        // every call.
        if (this.totalY > UIUtils.screenHeight()) {
            EventUtils.postDefult("SHOW_HOME_BOTTOM_ICON")
        } else {
            EventUtils.postDefult("HIDE_HOME_BOTTOM_ICON")
        }

    }




}
