/*
 * Shows a payment-records screen with two tabbed pages and a header naming the selected property.
 * goActivity packs the community list and the starting tab index into the intent. onInitStart
 * reads them back in a fixed order: it builds the pager, then wires the listeners, then fills the
 * header and the houseIds and location fields from the first selected entry. Picking another
 * property in ChangeBuilderDialog rewrites the header and location and posts a "house_id_ed" event
 * with the new room id through EventBus.
 */
package com.solnovio.home.activity.property

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvilin.base.frame.event.EventCenter
import com.dorvilin.base.utils.Dimens
import com.dorvilin.base.utils.ToastUtils
import com.frame.widget.tablayout.SoonTabLayout
import com.solnovio.home.R
import com.solnovio.home.adapter.MyFragmentAdapter
import com.solnovio.home.bean.CommunityBean
import com.solnovio.home.dialog.ChangeBuilderDialog
import com.solnovio.home.fragment.property.PropertyPayedFragment
import com.solnovio.plank.common.ActivityCommon
import kotlinx.android.synthetic.main.act_payment_records.*
import org.greenrobot.eventbus.EventBus

class PaymentRecordsActivity : ActivityCommon() {
    private var currentPage = 0
    var myPager: MyFragmentAdapter? = null
    val listFragment = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    var dataList: List<CommunityBean> = ArrayList()
    /**
     * Set only in initView, from the first selected entry's room xscRoomId. It stays empty when
     * nothing is selected or that room id is null.
     */
    var houseIds: String = ""
    /**
     * Same text as the header, but joined with a space instead of a newline. It can be read from
     * outside but written only here.
     */
    var location: String = ""
        private set

    /**
     * Returns houseIds as stored, so it can be an empty string.
     */
    fun getHouseId(): String {
        return houseIds
    }

    override fun getRootViewResID(): Int {
        return R.layout.act_payment_records
    }

    override fun onInitStart() {
        immersinBar?.let {
            it.statusBarDarkFont(true)
            it.init()
        }
        // The pager and its fragments are created here, before initView has filled houseIds.
        initViewPager()
        initListener()
        initView()
    }



    private fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_change.setOnClickListener {
            // The dialog reports an index into dataList. dataList is handed to it through
            // setDataList just after show.
            val dialog = ChangeBuilderDialog(this, object : ChangeBuilderDialog.DialogOnClickPositionListener{
                override fun ClickPosition(position: Int) {
                    val communityBean = dataList[position]
                    // Entries without a project are ignored. room is dereferenced with !!, so a
                    // project whose room is null throws.
                    if(communityBean.project!=null){
                        tv_location.setText(communityBean.project!!.cityName+" | "+communityBean.project!!.name+"\n"+communityBean.room!!.name)
                        location = communityBean.project!!.cityName+" | "+communityBean.project!!.name+" "+communityBean.room!!.name
                        if(communityBean.room!!.xscRoomId!=null){
                            // The new id is only posted on the event bus. houseIds keeps the value
                            // initView gave it.
                            EventBus.getDefault().post(EventCenter("house_id_ed",
                                communityBean.room!!.xscRoomId.toString()))
                        } else{
                            ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
                        }
                    }
                }
            })
            dialog.show()
            dialog.setDataList(dataList)
        }
    }

    private fun initView() {
        // goActivity always supplies this extra. If the extra is absent, the null result fails the
        // non-null cast.
        dataList = intent.getSerializableExtra("dataList") as ArrayList<CommunityBean>
        // The loop stops at the first selected entry that has a project. Selected entries without
        // a project are skipped, and the search goes on.
        for (communityBean in dataList){
            if(communityBean.selected){
                if(communityBean.project!=null){
                    tv_location.setText(communityBean.project!!.cityName+" | "+communityBean.project!!.name+"\n"+communityBean.room!!.name)
                    location = communityBean.project!!.cityName+" | "+communityBean.project!!.name+" "+communityBean.room!!.name
                    if(communityBean.room!!.xscRoomId!=null){
                        houseIds = communityBean.room!!.xscRoomId.toString()
                    } else{
                        ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
                    }
                    break
                }
            }
        }
    }

    private fun initViewPager() {
        // The default of 0 opens the first tab, and 1 opens the second.
        currentPage = intent.getIntExtra("currentPage", 0)
        // A limit of 2 covers both pages, so neither is destroyed when the user swipes between
        // them.
        pager.setOffscreenPageLimit(2)

        tabLayout.setBlueColorStyle()
        tabLayout.setTabAverage(true)
        tabLayout.setTextBigger(true)

        tabLayout.showDivider(false)
        tabLayout.setSelectTextBold(true)
        tabLayout.setDividerTopHeight(13)
        tabLayout.setYelloColorStyle()

        tabLayout.setIndicatorStyle(SoonTabLayout.STYLE_BLOCK)
        tabLayout.setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx())
        tabLayout.setTextsize(Dimens.setMm(14.0).toIntPx())
        tabLayout.setSelectTextsize(Dimens.setMm(16.0).toIntPx())
        tabLayout.setIndicatorHeight(Dimens.setMm(2.0).toIntPx())
        tabLayout.setIndicatorWidth(Dimens.setMm(27.0).toIntPx())

        // Both lists are cleared first, so they always hold exactly two fragments and two titles
        // in matching order.
        listFragment.clear()
        titles.clear()
        if (listFragment.size == 0) {

            // The arguments 0 and 1 line up with the title order added below.
            var fragment1 = PropertyPayedFragment(0)
            var fragment2 = PropertyPayedFragment(1)

            listFragment.add(fragment1)
            listFragment.add(fragment2)

            titles.add("物业缴费")
            titles.add("预存明细")
        }
        // The adapter is built only once and keeps references to listFragment and titles.
        if (myPager == null) {
            myPager = MyFragmentAdapter(supportFragmentManager, listFragment, titles)
        }
        pager.adapter = myPager
        tabLayout.setViewPager(pager)
        pager.setCurrentItem(currentPage)
    }
    companion object{
        /**
         * currentPage should be 0 or 1 to match the two tabs.
         */
        fun goActivity(activity: FragmentActivity, dataList: ArrayList<CommunityBean>, currentPage: Int){
            val intent = Intent(activity, PaymentRecordsActivity::class.java)
            val intentExtra = Bundle()
            intentExtra.putSerializable("dataList" , dataList)
            intentExtra.putInt("currentPage" , currentPage)
            intent.putExtras(intentExtra)
            activity.startActivity(intent)
        }

    }

}
