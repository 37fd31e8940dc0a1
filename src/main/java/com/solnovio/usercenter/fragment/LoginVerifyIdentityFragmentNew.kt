/*
 * Hosts the route /usercenter/mine/house/identity as a titled screen with two tabs, owner and
 * tenant identity forms, over a ViewPager. The ARouter injector fills the route fields mFromWhere,
 * mOrgName and roomBean. create() forwards the last two to both pages in one shared Bundle.
 * onFirstUserVisible styles the tab strip and adds a right title action that leaves with a result.
 * It then attaches the adapter and binds the tabs.
 */
package com.solnovio.usercenter.fragment

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter
import com.dorvilin.ui.factory.ViewTools
import com.frame.widget.tablayout.JianYeTabLayout
import com.solnovio.plank.common.FragmentCommon
import com.solnovio.usercenter.R
import com.solnovio.usercenter.bean.city.RoomBean

@Route(path = "/usercenter/mine/house/identity", extras = 1)
class LoginVerifyIdentityFragmentNew : FragmentCommon() {

    private var mViewPagerAdapter: ViewPagerAdapter? = null

    @JvmField
    @Autowired(name = "HOMEIDENTITYFROM")
    var mFromWhere: String? = null

    @JvmField
    @Autowired(name = "AREANAME")
    var mOrgName: String? = null

    @JvmField
    @Autowired(name = "HOMEIDENTITYOBJ")
    var roomBean: RoomBean? = null

    /**
     * Both pages get the same Bundle instance, so IdentityOwnerFragment and IdentityTenantFragment
     * see identical AREANAME and HOMEIDENTITYOBJ values; tab order follows list order, owner
     * first.
     */
    private fun create(): ArrayList<ViewPageInfo> {
        val mViewPageInfo = ArrayList<ViewPageInfo>()

        val bundle = Bundle()
        bundle.putString("AREANAME", mOrgName)
        bundle.putSerializable("HOMEIDENTITYOBJ", roomBean)
        mViewPageInfo.add(ViewPageInfo("业主", IdentityOwnerFragment::class.java, bundle))
        mViewPageInfo.add(ViewPageInfo("租客", IdentityTenantFragment::class.java, bundle))
        return mViewPageInfo
    }

    override fun bindTitleBarText(): String {
        return "身份认证"
    }

    override fun getRootViewResID(): Int {
        return R.layout.usercenter_fragment_wuyeinfo_new
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun openButterKnife(): Boolean {
        return true
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout)
            .setTabAverage(true)
            .showDivider(false)
            .setSelectTextBold(true)
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout).setIndicatorStyle(2)
        // Sizes are in dp, converted with UIUtils.dip2px: 2 for the corner radius, 16 for both
        // text sizes, 2.5 for indicator height, 28 for indicator width and 7 for the bottom
        // margin.
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout).setIndicatorCornerRadius(UIUtils.dip2px(2.toDouble()).toFloat())
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout).setTextsize(UIUtils.dip2px(16.0))
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout).setUnderlineColor(UIUtils.getColor(R.color.c_F39910))
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout).setTextSelectColor(UIUtils.getColor(R.color.c_F39910))
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout)!!.setSelectTextsize(UIUtils.dip2px(16.0))
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout)!!.setIndicatorHeight(UIUtils.dip2px(2.5))
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout)!!.setIndicatorWidth(UIUtils.dip2px(28.0))
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout).setIndicatorMargin(0f, 0f, 0f, UIUtils.dip2px(7.0).toFloat())

        ViewTools.VISIBLE(mTvRight)
        ViewTools.setText(mTvRight, "放弃认证")
        ViewTools.setTextColor(mTvRight, resources.getColor(R.color.c_383532))
        // Leaving through this action sets a result on the activity in the same way a successful
        // tenant verification does, then finishes.
        mTvRight.setOnClickListener {
            IntentBuilder.builder(activity()).setResult()
            finish()
        }

        // The adapter is built from create(), so mOrgName and roomBean must already hold their
        // values here; the tab layout is bound last, once the pager has its adapter.
        mViewPagerAdapter = create().let { ViewPagerAdapter(childFragmentManager, activity(), it) }
        requireView().findViewById<ViewPager>(R.id.viewpager).setAdapter(mViewPagerAdapter)
        requireView().findViewById<JianYeTabLayout>(R.id.tab_layout).setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
    }
}
