/*
 * Shows the coupon screen as two swipeable tabs. onInitStart sets dark status-bar text, builds a
 * pager with two CouponsFragment pages (type 0 and 1) and binds the tab strip to it, then makes
 * the back icon close the screen. The first tab title includes a coupon count read from the user's
 * shared preferences, or "--" when none is stored. goActivity opens this screen from any
 * FragmentActivity.
 */
package com.solnovio.usercenter.activity.coupons

import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvilin.base.utils.Dimens
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.sharedprefer.SpHelper
import com.solnovio.plank.viewpage2.MyFragmentAdapter
import com.solnovio.usercenter.R
import com.solnovio.usercenter.fragment.coupons.CouponsFragment
import kotlinx.android.synthetic.main.act_coupons.*

//优惠券
@Route(path = "/usercenter/mine/coupons")
class CouponsActivity : ActivityCommon(){
    private val listFragment = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    var myPager: MyFragmentAdapter? =null

    companion object{
        fun goActivity(activity: FragmentActivity){
            activity.startActivity( Intent (activity,CouponsActivity::class.java))
        }
    }

    override fun onInitStart() {
        getImmersinBar()?.let{
            it.statusBarDarkFont(true)
            it.init()
        }
        initViewPager()
        initListener()
    }

    private fun initListener() {
        (iv_back as View).setOnClickListener{ finish() }
    }

    override fun getRootViewResID(): Int {
        return R.layout.act_coupons
    }

    private fun initViewPager() {
        // The count is read only while the pager is built, so the tab title keeps the value stored
        // at that moment.
        val count = SpHelper.getUser().readString("COUPON_COUNT","--")
        // There are only two pages, so a limit of 2 keeps both fragments alive and switching tabs
        // does not rebuild them.
        pager.offscreenPageLimit = 2
        tabLayout.setBlueColorStyle()
        tabLayout.setTabAverage(true)
        tabLayout.setTextBigger(true)
        tabLayout.showDivider(false)
        tabLayout.setSelectTextBold(true)
        tabLayout.setDividerTopHeight(13)
        tabLayout.setYelloColorStyle()
        tabLayout.setIndicatorStyle(2)
        tabLayout.setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx())
        tabLayout.setTextsize(Dimens.setMm(14.0).toIntPx())
        tabLayout.setSelectTextsize(Dimens.setMm(16.0).toIntPx())
        tabLayout.setIndicatorHeight(Dimens.setMm(2.0).toIntPx())
        tabLayout.setIndicatorWidth(Dimens.setMm(27.0).toIntPx())

        // Clearing both lists first means a repeated call rebuilds them instead of appending
        // duplicate pages; fragments and titles are paired by index.
        listFragment.clear()
        titles.clear()
        //给列表加值
        if (listFragment.size ==0) {
            // The constructor argument picks the list a page shows: 0 for unused coupons and 1 for
            // used or expired ones. This matches the order of the two titles below.
            listFragment.add(CouponsFragment(0))
            listFragment.add(CouponsFragment(1))
            titles.add("未使用($count)")
            titles.add("已使用/失效")
        }
        // The adapter is built only on the first call, and later calls reuse it.
        if (myPager == null){
                myPager = MyFragmentAdapter(supportFragmentManager,listFragment,titles)
        }
        pager.adapter = myPager
        // The tab strip is bound last, after the pager has its adapter.
        tabLayout.setViewPager(pager)
    }
}
