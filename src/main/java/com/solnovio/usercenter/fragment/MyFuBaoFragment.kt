/*
 * Shows a screen with a tab bar over a view pager holding two child list fragments. The Route
 * annotation registers the screen under its path for ARouter navigation. When the screen first
 * becomes visible, it styles the tab bar, builds the page list with create(), attaches the adapter
 * to viewpager and then binds tab_layout to that pager. The title bar is shown with a back button
 * and a fixed title.
 */
package com.solnovio.usercenter.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter
import com.solnovio.plank.common.FragmentCommon
import com.solnovio.usercenter.R
import kotlinx.android.synthetic.main.usercenter_fragment_fubao.*

@Route(path = "/usercenter/mine/fubao",extras = 1)
class MyFuBaoFragment : FragmentCommon() {

    // Stays null until onFirstUserVisible builds the adapter.
    private var viewPagerAdapter:ViewPagerAdapter?=null

    // The order in this list sets the tab order: the give-detail list comes first and the
    // deal-detail list second.
    private fun create():ArrayList<ViewPageInfo>{
        val list:ArrayList<ViewPageInfo> = ArrayList()
        list.add(ViewPageInfo("福宝获赠明细",MyFubaoGiveDetailFragment::class.java))
        list.add(ViewPageInfo("福宝交易明细",MyFubaoDealDetailFragment::class.java))
        return list
    }

    override fun getRootViewResID(): Int = R.layout.usercenter_fragment_fubao

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        // Tabs share the width evenly and the selected text is bold. Sizes below go through
        // dip2px, so they scale with screen density.
        tab_layout.setTabAverage(true).showDivider(false).setSelectTextBold(true)
        tab_layout.setIndicatorStyle(2)
        tab_layout.setIndicatorCornerRadius(UIUtils.dip2px(2.0))
        tab_layout.setTextsize(UIUtils.dip2px(16.0))
        tab_layout.setUnderlineColor(UIUtils.getColor(R.color.c_F39910))
        tab_layout.setTextSelectColor(UIUtils.getColor(R.color.c_F39910))
        tab_layout.setSelectTextsize(UIUtils.dip2px(16.0))
        tab_layout.setIndicatorHeight(UIUtils.dip2px(2.5))
        tab_layout.setIndicatorWidth(UIUtils.dip2px(28.0))
        tab_layout.setIndicatorMargin(0f,0f,0f,UIUtils.dip2px(7.0))

        val list:ArrayList<ViewPageInfo> = create()
        // childFragmentManager makes this fragment own the pages, so they live inside it.
        viewPagerAdapter = ViewPagerAdapter(childFragmentManager,activity(),list)
        viewpager.adapter=viewPagerAdapter
        // This runs only after viewpager has its adapter, so the tabs bind to the pager's pages.
        tab_layout.setViewPager(viewpager)
    }
    override fun isShowTitleBar(): Boolean = true
    override fun isShowTitleBarBack(): Boolean = true
    override fun bindTitleBarText(): String="福宝明细"
}
