/*
 * Shows a property-fee payment screen: three fee tabs in a ViewPager, plus a header that names the
 * chosen property. On start it reads an id from shared preferences and loads the user's
 * communities from the server. If the list comes back non-empty, its first entry fills the header,
 * is marked selected and becomes dataList. If it comes back empty, a dialog that cannot be
 * dismissed ends the screen. Choosing another property in the change dialog updates the header and
 * location, then either posts a "house_id" EventBus event with the room id or shows a toast when
 * that id is null.
 */
package com.solnovio.home.activity.property

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dorvilin.base.frame.event.EventCenter
import com.dorvilin.base.utils.Dimens
import com.dorvilin.base.utils.ToastUtils
import com.frame.widget.tablayout.JianYeTabLayout
import com.frame.widget.tablayout.SoonTabLayout
import com.solnovio.home.R
import com.solnovio.home.adapter.MyFragmentAdapter
import com.solnovio.home.bean.CommunityBean
import com.solnovio.home.dialog.ChangeBuilderDialog
import com.solnovio.home.fragment.property.PrestorePayFragment
import com.solnovio.home.fragment.property.PropertyPayCurrentYearFragment
import com.solnovio.home.fragment.property.PropertyPayNextYearFragment
import com.solnovio.home.http.ApiCup
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.dialog.ApplyVipDialog
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.sharedprefer.SpHelper
import org.greenrobot.eventbus.EventBus

/**
 * Holds dataList as the shared source for the record button, the change dialog and locationList.
 */
class PropertyPayActivity : ActivityCommon() {

    /**
     * Created once in initViewPager and reused on later calls.
     */
    var myPager: MyFragmentAdapter? = null
    val listFragment: ArrayList<Fragment> = ArrayList()
    val titles: ArrayList<String> = ArrayList()

    /**
     * Stays empty until the community request succeeds with at least one entry, so earlier taps on
     * the record or change buttons work on an empty list.
     */
    var dataList : ArrayList<CommunityBean> = ArrayList()

    /**
     * Single-line form of the header text, with a space where the header has a line break; only
     * this class can set it.
     */
    var location = ""
        private set

    /**
     * 获取页面布局ID
     */
    override fun getRootViewResID(): Int {
        return R.layout.act_property_pay
    }

    /**
     * 页面启动逻辑
     */
    override fun onInitStart() {
        getImmersinBar()?.let {
            it.statusBarDarkFont(true)
            it.init()
        }

        // The request is asynchronous, so the listeners and tabs are built before any property is
        // known, and the house_id event arrives later.
        requestAuthComity()
        initListener()
        initViewPager()
    }


    @SuppressLint("SetTextI18n")
    private fun initListener(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_right_record).setOnClickListener {
            // Passes the current dataList and 0 as the second and third arguments.
            PaymentRecordsActivity.goActivity(this,dataList,0)
        }

        findViewById<TextView>(R.id.tv_change).setOnClickListener {
            val dialog = ChangeBuilderDialog(this,object : ChangeBuilderDialog.DialogOnClickPositionListener{
                override fun ClickPosition(position: Int) {
                    // The clicked position is used directly as an index into dataList, so the
                    // dialog rows must follow the same order as dataList.
                    dataList[position].let {
                        if(it.project!=null) {
                            findViewById<TextView>(R.id.tv_location).text =
                                "${it.project.cityName?:"无"} | ${it.project.name}\n${it.room.name}"
                            location = "${it.project.cityName} | ${it.project.name} ${it.room.name}"
                            // With a room id, subscribers get it as a string under the "house_id"
                            // key; without one, nothing is posted and only the toast appears.
                            if(it.room.xscRoomId!=null)
                                EventBus.getDefault().post(EventCenter("house_id",it.room.xscRoomId.toString()))
                            else
                                ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
                        }
                    }
                }
            })
            dialog.show()
            // The list is handed over after show(), so the dialog receives whatever dataList holds
            // at the moment of the click.
            dialog.setDataList(dataList)
        }

    }

    private fun initViewPager() {
        // With three pages, a limit of 3 keeps every created page attached while swiping.
        findViewById<ViewPager>(R.id.pager).offscreenPageLimit = 3

        findViewById<JianYeTabLayout>(R.id.tabLayout).setBlueColorStyle()
        findViewById<JianYeTabLayout>(R.id.tabLayout).setTabAverage(true)
        findViewById<JianYeTabLayout>(R.id.tabLayout).setTextBigger(true)
        findViewById<JianYeTabLayout>(R.id.tabLayout).showDivider(true)
        findViewById<JianYeTabLayout>(R.id.tabLayout).setSelectTextBold(true)
        findViewById<JianYeTabLayout>(R.id.tabLayout).setDividerTopHeight(13)
        findViewById<JianYeTabLayout>(R.id.tabLayout).setYelloColorStyle()
        findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorStyle(SoonTabLayout.STYLE_BLOCK)
        // Sizes are given through Dimens.setMm and converted to integer pixels before they reach
        // the tab layout.
        findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx())
        findViewById<JianYeTabLayout>(R.id.tabLayout).setTextsize(Dimens.setMm(12.0).toIntPx())
        findViewById<JianYeTabLayout>(R.id.tabLayout).setSelectTextsize(Dimens.setMm(13.0).toIntPx())
        findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorHeight(Dimens.setMm(2.0).toIntPx())
        findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorWidth(Dimens.setMm(27.0).toIntPx())

        // Both lists are emptied and refilled together, so titles[i] always labels
        // listFragment[i].
        listFragment.clear()
        titles.clear()
        if (listFragment.size == 0) {
            val currentYear = PropertyPayCurrentYearFragment()
            val nextYear = PropertyPayNextYearFragment()
            val restore = PrestorePayFragment()
            listFragment.add(currentYear)
            listFragment.add(nextYear)
            listFragment.add(restore)
            titles.add("本年度物业费")
            titles.add("下一年度物业费")
            titles.add("预存管理费")
        }
        // The adapter is built only on the first call and keeps references to these same two
        // lists.
        if (myPager == null) {
            myPager = MyFragmentAdapter(supportFragmentManager, listFragment, titles)
        }
        findViewById<ViewPager>(R.id.pager).adapter = myPager

        // Called after the adapter is assigned to the pager.
        findViewById<JianYeTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.pager))
    }

    private fun requestAuthComity(){
        // When no id is stored, no request is made, dataList stays empty and no dialog is shown.
        if (SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)) {
            val kefuId = SpHelper.getKeFu().readObject(KefuIdBean::class.java.simpleName, KefuIdBean::class.java)
            val iBuHouse = ApiCup.get()
            iBuHouse.getCommunity(this, kefuId.id, object : OnLoadListener<ArrayList<CommunityBean>>() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: ArrayList<CommunityBean>?) {
                    // A null or empty result counts as having no linked property and leads to the
                    // closing dialog.
                    if (data!=null&&data.size>0) {
                        data[0].let {
                            if(it.project!=null) {
                                findViewById<TextView>(R.id.tv_location).text =
                                    "${it.project.cityName ?: "无"} | ${it.project.name}\n${it.room.name}"
                                location =
                                    "${it.project.cityName} | ${it.project.name} ${it.room.name}"
                                if (it.room.xscRoomId != null)
                                    EventBus.getDefault().post(EventCenter("house_id", it.room.xscRoomId.toString()))
                                else
                                    ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
                            }

                        }
                        // Flags the entry the header now shows.
                        data[0].selected = true
                        // dataList now refers to the server's list object itself.
                        dataList = data
                    }else{
                        val dialog = ApplyVipDialog(
                            this@PropertyPayActivity,
                            object : ApplyVipDialog.DialogOnClickPositionListener {
                                override fun ClickPosition() {
                                    finish()
                                }
                            })
                        dialog.show()
                        dialog.setSure("确定")
                        dialog.setIsApply(false)
                        dialog.setContent("你还没有关联认证的房产，请联系安家+客服进行确认处理。")
                        // With both outside touches and back presses disabled, the dialog's
                        // button, which calls finish(), is the only way out.
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                    }
                }
            })
        }
    }

    /**
     * Returns the same list object as dataList, so callers see later replacements only if they
     * read it again.
     */
    val locationList
        get() = dataList

}
