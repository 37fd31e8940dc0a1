/*
 * Shows news categories received as a parcelable list under "news_tab", with one
 * HomeNewsListFragment page per category behind a styled tab strip. creatNewsFragment turns each
 * label into a page that carries the label and its position. initNewsLabel sets up the pager and
 * tabs, and setNewsLabel shows a toast instead when the list is null or empty. Selecting a page
 * and each newsHeight change both refresh index from the heights stored in HomeNewsFragmentHeight.
 */
package com.solnovio.home.activity.more

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter
import com.frame.widget.tablayout.SoonTabLayout
import com.solnovio.home.R
import com.solnovio.home.bean.NewsLabelItemBean
import com.solnovio.home.fragment.HomeNewsListFragment
import com.solnovio.home.utils.HomeNewsFragmentHeight
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.model.MainViewModel
import kotlinx.android.synthetic.main.act_news_list_morer.*

class NewsListMoreActivity : ActivityCommon() {
    var newsTabList: MutableList<NewsLabelItemBean>? = null
    private var mainViewModel: MainViewModel? = null
    // Height in pixels for the selected page, falling back to 325 dp converted to pixels.
    private var index = 0

    private fun creatNewsFragment(newsTabList: List<NewsLabelItemBean>): ArrayList<ViewPageInfo> {
        val newsPages: ArrayList<ViewPageInfo> = ArrayList()
        // Position counter passed as "index", so the third label's fragment gets 2.
        var i = 0
        for (item in newsTabList) {
            val HomeNewsBundle = Bundle()
            HomeNewsBundle.putParcelable("item", item)
            HomeNewsBundle.putInt("index", i)
            newsPages.add(ViewPageInfo(item.typeName, HomeNewsListFragment::class.java, HomeNewsBundle))
            i++
        }
        return newsPages
    }

    private fun initNewsLabel(
        newPagers: ArrayList<ViewPageInfo>
    ) {
        val adapter = ViewPagerAdapter(supportFragmentManager, this, newPagers)
        viewpager.setAdapter(adapter)
        // Setting the offscreen limit to the page count keeps every page's fragment alive once
        // created, instead of recreating it on swipe.
        viewpager.setOffscreenPageLimit(
            newPagers.size
        )
        tabLayout.setTabAverage(false).showDivider(false).setSelectTextBold(true)
        tabLayout.setIndicatorStyle(SoonTabLayout.STYLE_BLOCK)
        tabLayout.setIndicatorCornerRadius(UIUtils.dip2px(2.0).toFloat())
        tabLayout.setTextsize(UIUtils.dip2px(16.0).toFloat())
        tabLayout.setUnderlineColor(UIUtils.getColor(R.color.c_FE9623))
        tabLayout.setTextSelectColor(UIUtils.getColor(R.color.c_FE9623))
        tabLayout.setSelectTextsize(UIUtils.dip2px(16.0).toFloat())
        tabLayout.setIndicatorHeight(UIUtils.dip2px(2.5).toFloat())
        tabLayout.setIndicatorWidth(UIUtils.dip2px(28.0).toFloat())
        tabLayout.setIndicatorMargin(0f, 0f, 0f, UIUtils.dip2px(7.0).toFloat())
        tabLayout.setViewPager(viewpager)

        // Selected position shared by the page listener and the newsHeight observer below; it
        // starts at the first page.
        var current = 0
        viewpager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                current = position
                // When no height is stored for this position, the lookup gives null and falls back
                // to 325 dp.
                index = HomeNewsFragmentHeight.fragmentHeight[current] ?: UIUtils.dip2px(325.0)
            }
        })

        // On each newsHeight change, re-reads the height for the currently selected page instead
        // of using the emitted value; the observer follows this activity's lifecycle.
        mainViewModel?.newsHeight?.observe(this){
            index = HomeNewsFragmentHeight.fragmentHeight[current] ?: UIUtils.dip2px(325.0)
        }
    }

    private fun setNewsLabel(homeTabBean: MutableList<NewsLabelItemBean>?) {
        if (!homeTabBean.isNullOrEmpty()) {
            val creatNewsFragment = creatNewsFragment(homeTabBean)
            initNewsLabel(creatNewsFragment)
        }else{
            ToastUtils.get().shortToast("没有更多内容")
        }
    }

    override fun getRootViewResID(): Int {
        return R.layout.act_news_list_morer
    }

    override fun onInitStart() {
        getImmersinBar()?.apply {
            statusBarDarkFont(true)
        }?.let {
            it.init()
        }
        mainViewModel = MainViewModel()
        // This is null when the extra is missing, which setNewsLabel treats like an empty list.
        newsTabList = intent.getParcelableArrayListExtra("news_tab")
        setNewsLabel(newsTabList)
        iv_back.setOnClickListener {
            finish()
        }
    }
}
