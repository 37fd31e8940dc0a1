/*
 * Shows a list of service catalogs and opens the page for whichever service the user taps. Once
 * the activity exists, the fragment attaches observers to HomeViewModelNew and then asks it for
 * the catalog list and the project list for the current city's orgId. A tap requests that
 * service's data; when the answer arrives, the tapped item's targetId is replaced from it and
 * serviceType picks the destination route. The first project's owner is used to look up a regionId
 * through PropertyPayModel, and that value fills a URL placeholder for custom pages. Login and
 * logout events on EventBus repeat the loads.
 */
package com.solnovio.home.fragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.renmetor.utils.ClickThrottle
import com.dorvilin.base.frame.easyrouter.EasyRouter
import com.dorvilin.base.frame.event.EventCenter
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.router.RouterCommune
import com.dorvilin.router.RouterLogin
import com.dorvilin.router.RouterService
import com.dorvilin.router.RouterWeb
import com.solnovio.home.R
import com.solnovio.home.activity.MoreServiceActivity
import com.solnovio.home.adapter.GoodLifeAdapter
import com.solnovio.home.fragment.home.HomeViewModelNew
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.bean.GoodLifeBean
import com.solnovio.plank.bean.GoodLifeListBean
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.bean.ProjectListBean
import com.solnovio.plank.bean.SoonCityBean
import com.solnovio.plank.bean.UserBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.common.FragmentCommonV2
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.sharedprefer.SpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The ARouter path lets other modules open this fragment without referring to the class.
 */
@Route(path = "/home/good_life")
class GoodLifeFragment : FragmentCommonV2() {

    private val homeViewModel: HomeViewModelNew by viewModels()
    /**
     * Holds only catalogs whose siList has at least one item, so the adapter's position indexes
     * straight into this list.
     */
    val dataList: MutableList<GoodLifeListBean.CatalogListBean> = ArrayList()
    var mAdapter: GoodLifeAdapter? = null
    var isJump: Boolean = false //防止快速点击
    /**
     * The item most recently tapped; its targetId is overwritten from the service response before
     * routing.
     */
    var jumpData: GoodLifeBean.SiListBean? = null
    /**
     * Stays empty until the project lookup succeeds, so an early tap fills the regionId
     * placeholder with nothing.
     */
    var regionId: String = ""
    var propertyPayModel: PropertyPayModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_good_life, container, false)
    }

    override fun openEventBus(): Boolean {
        return true
    }

    @SuppressLint("FragmentLiveDataObserve")
    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        mAdapter = activity?.let {
            GoodLifeAdapter(R.layout.good_life_item, null, it, object : GoodLifeAdapter.GoodLifeOnClickPositionListener {
                override fun clickPosition(position: Int, subPosition: Int) {
                    // Sub-position 4 opens the screen that lists every item of that catalog's
                    // siList, with no request made.
                    if (subPosition == 4) {
                        MoreServiceActivity.goActivity(
                            requireActivity(),
                            dataList[position].serviceList!!.siList as ArrayList<GoodLifeBean.SiListBean>
                        )
                    } else {
                        // isJump is set before the service request and cleared when its answer,
                        // or its failure (null), arrives. Until then, further taps on items other
                        // than "more" are ignored.
                        if (isJump) {
                            return
                        }
                        isJump = true

                        // subPosition indexes the catalog's siList; the serviceId sent here gets
                        // its answer in the serviceLifeBean observer below.
                        jumpData = dataList[position].serviceList!!.siList!![subPosition]
                        homeViewModel.getGoodLifeServiceData(jumpData?.serviceId!!)
                    }
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isFocusableInTouchMode = false

        // Rebuilds dataList on every emission. For example, catalogs with 3 items, a null siList
        // and 0 items leave one entry.
        homeViewModel.goodLifeBean.observe(viewLifecycleOwner, Observer { bean ->
            if (bean == null) return@Observer
            dataList.clear()
            for (i in bean.catalogList!!) {
                if (i.serviceList!!.siList != null) {
                    if ((i.serviceList!!.siList?.size ?: 0) > 0) {
                        dataList.add(i)
                    }
                }
            }
            mAdapter?.setNewData(dataList)
            mAdapter?.notifyDataSetChanged()
        })

        homeViewModel.serviceLifeBean.observe(viewLifecycleOwner, Observer { bean ->
            if (bean == null || !isJump) {
                isJump = false
                return@Observer
            }

            isJump = false
            // The target id from the response wins over the one that came with the catalog.
            jumpData?.targetId = bean.targetId
            jumpGoodLifeService(jumpData)
        })

        homeViewModel.projectBean.observe(viewLifecycleOwner, Observer { bean ->
            if (bean == null) return@Observer
            // Only the first project counts; an empty list leaves regionId as it was.
            val first = bean.list.firstOrNull() ?: return@Observer

            first.ownerId.let {
                propertyPayModel?.getProjectId(activity as ActivityCommon, it,
                                               object : OnLoadListener<ProjectListBean>() {
                                                   override fun onError(code: Int, msg: String?) {
                                                       super.onError(code, msg)
                                                   }

                                                   override fun onSuccess(bean: ProjectListBean?) {
                                                       // Any null along the chain gives an empty regionId
                                                       // rather than an error.
                                                       regionId = bean?.project?.xscProjectId?.toString() ?: ""
                                                   }
                                               })
            }

        })

    }

    private fun jumpGoodLifeService(bean: GoodLifeBean.SiListBean?) {
        // isJump is already cleared, so a throttled or incomplete item simply does nothing and the
        // next tap works.
        if (bean == null || TextUtils.isEmpty(bean.serviceType) || ClickThrottle.isRapidClick()) {
            return
        }
        // The service type picks the destination; any type not listed here is ignored.
        when (bean.serviceType) {
            "goods_14" -> {
                //店铺首页
                RouterCommune.jumpShopStore("" + bean.targetId.toString()).navigation()
            }

            "goods_15" -> {
                //商品分类
                RouterCommune.jumpGoodsCategory()
                    .withInt("requestId", bean.targetId!!.toInt()).navigation()
            }

            "goods_11" -> {
                //商品详情
                RouterCommune.getCommuneInfoService()
                    .jumpGoodsDetails(bean.h5Title, bean.targetId!!.toInt())
            }

            "content_21" -> {
                //资讯详情
                jumpWebViewHaveShareActivity(bean.targetId!!.toInt(), 1)

            }

            "content_22" -> {
                //活动详情
                jumpWebViewHaveShareActivity(bean.targetId!!.toInt(), 0)

            }

            "content_23" -> {
                //话题
                jumpTopicDetailById(bean.targetId!!.toInt())

            }

            "content_24" -> {
                //话题活动
                jumpTopicEventHome("" + bean.targetId.toString())
            }

            "6" -> {
                //公告
                jumpNotice()
            }

            "000" -> {
                // 自定义（服务方式）
                if (TextUtils.isEmpty(bean.h5Url)) {
                    return
                }
                var url = "";
                // viewPurview "1" needs loginVerifySign and "2" needs loginSign; the jump stops
                // when that call returns true, and other values need neither.
                if (bean.viewPurview == "1") {
                    if (RouterLogin.getUserSignService().loginVerifySign()) {
                        return
                    }
                } else if (bean.viewPurview == "2") {
                    if (RouterLogin.getUserSignService().loginSign()) {
                        return
                    }
                }
                url = bean.h5Url!!

                // The checks look at the raw h5Url while the replacements build on url. For
                // example, "a?m=${mobile}&r=${regionId}" with regionId "12" and no stored user
                // becomes "a?m=&r=12".
                if (bean.h5Url!!.contains("\${mobile}")) {
                    if (SpHelper.getUser().hasKey(UserBean::class.java.simpleName)) {
                        url = url.replace(
                            "\${mobile}",
                            SpHelper.getUser()
                                .readObject(UserBean::class.java.simpleName, UserBean::class.java).mobilephone
                        )
                    } else {
                        url = url.replace("\${mobile}", "")
                    }

                }
                // The id comes from the stored KefuIdBean; with none stored the placeholder is
                // removed.
                if (bean.h5Url!!.contains("\${uid}")) { //智慧客服uid参数值
                    if (SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName))
                        url = url.replace(
                            "\${uid}",
                            SpHelper.getKeFu()
                                .readObject(KefuIdBean::class.java.simpleName, KefuIdBean::class.java).id.toString()
                        )
                    else
                        url = url.replace("\${uid}", "")
                }
                if (bean.h5Url!!.contains("\${regionId}")) {
                    url = url.replace("\${regionId}", regionId)
                }
                // With no h5Title, the web page is told to use the title it receives.
                RouterWeb.getWebService()
                    ?.url(url)
                    ?.title(bean.h5Title)
                    ?.setUseReceivedTitle(StringUtils.isEmpty(bean.h5Title))
                    ?.jump()
            }

            else -> {
            }
        }
    }

    //支持通知公告
    private fun jumpNotice() {
        // Notices stop here when loginVerifySign returns true, the same gate as viewPurview "1".
        if (RouterLogin.getUserSignService().loginVerifySign()) {
            return
        }
        EasyRouter.build("/service/activity_notice").navigation()
    }

    //支持专题详情
    private fun jumpTopicDetailById(topicId: Int) {
        EasyRouter.build("/service/activity_topicdetail").withInt("TOPIC_ID", topicId)
            .navigation()
    }

    //支持话题首页
    private fun jumpTopicEventHome(targetId: String) {
        RouterService.jumpTopicEventHome(targetId).navigation()
    }

    private fun onLoadData() {
        // Both loads run inside the Runnable passed to doActionWithLogin and share the orgId of
        // the city that SoonCityBean returns.
        RouterLogin.getUserInfoService().doActionWithLogin(Runnable {
            val cityBean = SoonCityBean.getCityInfo()
            val orgId = cityBean.orgId
            homeViewModel.getGoodLifeData(orgId)
            homeViewModel.getProjectId(orgId)
        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventData(eventCenter: EventCenter<Any>) {
        // A login or logout reloads the catalogs and the project, so regionId is looked up again
        // for the new account.
        when (eventCenter.type) {
            "EVENT_LOGIN_SUCCESS",
            "EVENT_LOGIN_OUT" -> onLoadData()
            else -> {
            }
        }
    }

    @TargetApi(11)
    fun jumpWebViewHaveShareActivity(noticeId: Int, detailType: Int) {
        /**
         * 活动分享
         */
        if (detailType == 0) {
            if (RouterLogin.getUserSignService().loginSign()) {
                return
            } else {
                EasyRouter.build("/service/activity_webview_have_share")
                    .withInt("noticeId", noticeId)
                    .withInt("detailType", detailType)
                    .navigation()
            }
        } else {
            //资讯
            EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", noticeId)
                .withInt("detailType", detailType)
                .navigation()
        }

    }

    /**
     * The model must exist before the project observer can fire, and the observers are attached
     * before onLoadData starts the requests.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        propertyPayModel = PropertyPayModel()
        initRecycleView()
        onLoadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering for the whole fragment lifetime lets login events reload data even while the
        // view is not shown.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
