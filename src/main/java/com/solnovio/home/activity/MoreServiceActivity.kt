/*
 * Shows a four-column grid of service entries handed over through the intent, and opens a
 * destination chosen by the tapped entry's serviceType. A tap asks HomeViewModelNew for that
 * entry's service data. The serviceLifeBean observer then copies the returned targetId onto the
 * tapped entry and dispatches it. A separate projectBean observer loads a project through
 * PropertyPayModel and keeps its id in regionId, which is read only when a web URL carries a
 * regionId placeholder. onInitStart expects the "data" extra that goActivity writes.
 */
package com.solnovio.home.activity

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.renmetor.utils.ClickThrottle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorvilin.base.frame.easyrouter.EasyRouter
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.router.RouterCommune
import com.dorvilin.router.RouterLogin
import com.dorvilin.router.RouterService
import com.dorvilin.router.RouterWeb
import com.solnovio.home.R
import com.solnovio.home.adapter.MoreServiceAdapter
import com.solnovio.home.fragment.home.HomeViewModelNew
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.bean.GoodLifeBean
import com.solnovio.plank.bean.ProjectListBean
import com.solnovio.plank.bean.UserBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.sharedprefer.SpHelper

import kotlinx.android.synthetic.main.more_service_dialog.*

class MoreServiceActivity: ActivityCommon() {

    // The entries shown in the grid, filled from the intent in onInitStart; a tap position indexes
    // straight into this list.
    var dataList: List<GoodLifeBean.SiListBean>? = null
    var propertyPayModel: PropertyPayModel? = null
    // The entry last tapped; its targetId is overwritten with the looked-up value before dispatch,
    // so it changes the object held in dataList.
    var jumpData: GoodLifeBean.SiListBean? = null
    var isJump = false
    private val homeViewModel by viewModels<HomeViewModelNew>()
    // Stays empty until the project lookup succeeds, so a URL built before then gets an empty
    // regionId. If the bean, its project or xscProjectId is null, Kotlin's null toString makes
    // this the text "null".
    var regionId: String = ""
    override fun getRootViewResID(): Int = R.layout.more_service_dialog

    companion object {

        /**
         * 跳转
         */
        fun goActivity(activity: FragmentActivity, data: ArrayList<GoodLifeBean.SiListBean>) {
            // Puts the list into the bundle as a Serializable under "data", the key onInitStart
            // reads back.
            val intent = Intent(activity, MoreServiceActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun onInitStart() {
        if (immersinBar != null) {
            immersinBar?.statusBarDarkFont(true)?.init()
        }
        propertyPayModel = PropertyPayModel()
        // The cast holds only when the extra is the ArrayList that goActivity stored.
        dataList = intent.getSerializableExtra("data") as ArrayList<GoodLifeBean.SiListBean>
        initRecycleView()
    }

    private fun initRecycleView() {
        // Four columns per row; the adapter gets the same list that taps index into.
        val gm = GridLayoutManager(this,4)
        recyclerVew.layoutManager = gm
        val adapter = MoreServiceAdapter(R.layout.more_service_item,dataList as MutableList<GoodLifeBean.SiListBean>?)
        recyclerVew.adapter = adapter

        tv_cancel.setOnClickListener {
            finish()
        }

        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Ignores further taps while a lookup is pending. The flag is cleared when
                // serviceLifeBean delivers its result, or its failure (null), so one request runs
                // at a time.
                if (isJump) return
                isJump = true
                // Position i maps to dataList because the adapter was built from that same list.
                jumpData = dataList!![i]
                homeViewModel.getGoodLifeServiceData(jumpData?.serviceId!!)
            }
        })

        // Each emission clears the pending flag first. A null result clears it without navigating,
        // so the user can tap again.
        homeViewModel.serviceLifeBean.observe(this, Observer {jumpServiceBean ->
            isJump = false
            jumpServiceBean?.let {
                jumpData?.targetId = it.targetId
                jumpGoodLifeService(jumpData)
            }
        })

        // Reads ownerId from the first list element only, then asks PropertyPayModel for that
        // owner's project to fill regionId.
        homeViewModel.projectBean.observe(this, Observer {projectBean ->
            projectBean?.let {
                val ownerId = it.list[0].ownerId
                propertyPayModel?.getProjectId(getActivity() as ActivityCommon, ownerId, object :
                    OnLoadListener<ProjectListBean>() {
                    override fun onError(code: Int, message: String?) {
                        super.onError(code, message)
                    }

                    override fun onSuccess(bean: ProjectListBean?) {
                        regionId = bean?.project?.xscProjectId.toString()
                    }
                })
            }
        })
    }

    /**
     * 跳转服务
     */
    private fun jumpGoodLifeService(siListBean: GoodLifeBean.SiListBean?) {
        if (siListBean != null && !TextUtils.isEmpty(siListBean.serviceType)) {
            // Throttles the navigation, which runs after the lookup returns; a blocked call is
            // dropped, and the flag was already cleared.
            if (ClickThrottle.isRapidClick()) return
            // Unknown serviceType values fall through without action. content_21 opens the shared
            // web page with detailType 1, so no login check runs. content_22 uses detailType 0,
            // which is gated on login.
            when (siListBean.serviceType) {
                "content_21" -> jumpWebViewHaveShareActivity(
                    siListBean.targetId?.toInt()!!,
                    1
                )
                "content_22" -> jumpWebViewHaveShareActivity(
                    siListBean.targetId?.toInt()!!,
                    0
                )
                //活动详情
                "content_23" -> jumpTopicDetailById(siListBean.targetId?.toInt()!!)
                //话题
                "content_24" -> jumpTopicEventHome(siListBean.targetId.toString())
                //商品详情
                "goods_11" -> RouterCommune.getCommuneInfoService().jumpGoodsDetails(siListBean.h5Title, siListBean.targetId?.toInt()!!)
                //跳商城首页
                "goods_14" -> RouterCommune.jumpShopStore(siListBean.targetId.toString()).navigation()
                //商品分类
                "goods_15" -> RouterCommune.jumpGoodsCategory().withInt("requestId", siListBean.targetId?.toInt()!!).navigation()
                //公告
                "6" -> jumpNotice()
                //web
                "000" -> {
                    // An entry of type "000" with an empty h5Url does nothing.
                    if (!TextUtils.isEmpty(siListBean.h5Url)) {
                        when {
                            // Navigation goes on only when the matching check returns false; a
                            // true result stops here. Any other viewPurview skips both checks.
                            siListBean.viewPurview == "1" -> {
                                //实名认证
                                if (RouterLogin.getUserSignService().loginVerifySign()) {
                                    return
                                }
                            }
                            siListBean.viewPurview == "2" -> {
                                //登录
                                if (RouterLogin.getUserSignService().loginSign()) {
                                    return
                                }
                            }
                        }

                        val webService = RouterWeb.getWebService()
                        var url = siListBean.h5Url
                        // Placeholders are tested on the original h5Url but replaced in url, so
                        // the replacements build on each other. With no stored user,
                        // "a?m=${mobile}&u=${uid}" becomes "a?m=&u=".
                        if (siListBean.h5Url.contains("\${mobile}")) {
                            if (SpHelper.getUser().hasKey(UserBean::class.java.simpleName)) {
                                val readObject =
                                    SpHelper.getUser().readObject(UserBean::class.java.simpleName, UserBean::class.java)
                                url = url.replace("\${mobile}", readObject!!.mobilephone)
                            } else {
                                url = url.replace("\${mobile}", "")
                            }
                        }
                        if (siListBean.h5Url.contains("\${uid}")) {
                            if (SpHelper.getUser().hasKey(UserBean::class.java.simpleName)) {
                                val readObject =
                                    SpHelper.getUser().readObject(UserBean::class.java.simpleName, UserBean::class.java)
                                url = url.replace("\${uid}", readObject!!.userId.toString())
                            } else {
                                url = url.replace("\${uid}", "")
                            }
                        }
                        // No stored-user condition here: regionId is inserted as it is, whether
                        // empty, "null" or a loaded id.
                        if (siListBean.h5Url.contains("\${regionId}")) {
                            url = url.replace("\${regionId}", regionId)
                        }
                        // When h5Title is empty, the web service is told to use the title the page
                        // reports.
                        webService?.url(url)?.title(siListBean.h5Title)?.setUseReceivedTitle(
                            StringUtils.isEmpty(siListBean.h5Title))?.jump()
                    }
                }
            }
        }
    }

    private fun jumpNotice() {
        // The notice screen opens only when loginVerifySign returns false.
        if (!RouterLogin.getUserSignService().loginVerifySign()) {
            EasyRouter.build("/service/activity_notice").navigation()
        }
    }

    // Opens the topic detail route with the target id under the key "TOPIC_ID".
    private fun jumpTopicDetailById(topicId: Int) {
        EasyRouter.build("/service/activity_topicdetail")
            .withInt("TOPIC_ID", topicId)
            .navigation()
    }

    private fun jumpTopicEventHome(targetId: String) {
        RouterService.jumpTopicEventHome(targetId).navigation()
    }

    /**
     * @param detailType 为0时需要登录
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    fun jumpWebViewHaveShareActivity(noticeId: Int, detailType: Int) {
        // With detailType 0 the page opens only when loginSign returns false. Any other value,
        // such as the 1 from content_21, opens it at once. Both branches send the same noticeId
        // and detailType extras.
        if (detailType == 0) {
            //是否登录
            if (!RouterLogin.getUserSignService().loginSign()) {
                EasyRouter.build("/service/activity_webview_have_share")
                    .withInt("noticeId", noticeId).withInt("detailType", detailType).navigation()
            }
        } else {
            EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", noticeId).withInt("detailType", detailType).navigation()
        }
    }


}
