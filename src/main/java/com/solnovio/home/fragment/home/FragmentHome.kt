/*
 * Runs the home screen: a two-column staggered feed with a header view and a footer that shows
 * loading state, a title bar and background that react to scrolling, a sign-in entry, and an
 * unread-message dot. Setup waits until the fragment is first shown to the user, then builds the
 * list, attaches the scroll behaviors, binds observers and click handlers, and asks once for
 * location permission. Pull-to-refresh and the city-switch event take the same path, which empties
 * the adapter, puts the footer into loading state and resets the item decoration.
 */
package com.solnovio.home.fragment.home

import android.graphics.Color
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorvilin.base.frame.event.EventCenter
import com.dorvilin.base.permission.OnPermissionListener
import com.dorvilin.base.permission.SoonPermission
import com.dorvilin.base.utils.Dimens
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterCommune
import com.dorvilin.router.RouterHome
import com.dorvilin.router.RouterLogin
import com.dorvilin.router.RouterUserCenter
import com.dorvilin.router.RouterWeb
import com.dorvilin.ui.adapter.multi.Items
import com.dorvilin.ui.factory.SelectorFactory
import com.frame.analysis.Analy
import com.kingja.loadsir.callback.Callback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.solnovio.common.redpoint.RedKeyWatcher
import com.solnovio.common.redpoint.RedPointManager
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout
import com.solnovio.home.R
import com.solnovio.home.fragment.HomeLoadView
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData
import com.solnovio.home.fragment.home.behavior.HomeBaseBehavior
import com.solnovio.home.fragment.home.behavior.HomeTitleBarBehavior
import com.solnovio.home.fragment.home.behavior.HomeViewBackgroundBehavior
import com.solnovio.home.fragment.home.provider.HomeAdapter
import com.solnovio.home.fragment.home.provider.HomeInfoFlowProvider
import com.solnovio.home.helper.city.CityHelper
import com.solnovio.plank.common.FragmentCommonV2
import com.solnovio.plank.ext.dipToPx
import com.solnovio.plank.ext.gone
import com.solnovio.plank.ext.setHeight
import com.solnovio.plank.ext.setMargins
import com.solnovio.plank.ext.url
import com.solnovio.plank.ext.visible
import com.solnovio.plank.model.MainViewModel
import com.solnovio.plank.sharedprefer.SpHelper
import com.solnovio.plank.view.INavigationItemSelectListener
import com.solnovio.plank.view.NoticeView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.home_fragment_home.*

class FragmentHome : FragmentCommonV2(), INavigationItemSelectListener, OnRefreshListener,
    SwipeRecyclerView.LoadMoreListener {

    // Serves as both the list footer and the load-more view; clicking it starts loading only while
    // hasMore() is true.
    private val defineLoadView: HomeLoadView by lazy {
        HomeLoadView(activity())
    }

    private val mainViewModel: MainViewModel by activityViewModels()

    // Added to the list as a header row in initView, and given this fragment as its coroutine
    // scope.
    private val headerView: HomeHeaderView by lazy {
        HomeHeaderView(activity()).setCoroutineScope(this@FragmentHome)
    }

    // Starts empty; onRefresh replaces its contents with an empty Items.
    private val adapter: HomeAdapter<Any> by lazy {
        HomeAdapter<Any>(arrayListOf()).apply {
            setLifecycleOwner(this@FragmentHome)
            offsetPosition(1)
        }
    }

    private val itemDecoration: HomeItemDecoration by lazy {
        HomeItemDecoration()
    }

    // Re-queries the message dot whenever the "MESSAGE" red key changes; it is registered in
    // initView and unregistered in onDestroyView.
    private val messageWatcher = object : RedKeyWatcher() {
        override fun onRedPointChanged() {
            queryMessageDot()
        }

        override fun watchRedKey(): String {
            return "MESSAGE"
        }

    }

    override fun getRootViewResID(): Int {
        return R.layout.home_fragment_home
    }

    private fun initData() {}

    // Removes every scroll listener, the title and background behaviors included, so they stop
    // receiving scroll callbacks once the view is gone.
    override fun onDestroyView() {
        super.onDestroyView()
        rvItems.clearOnScrollListeners()
        RedPointManager.unRegister(messageWatcher)
    }

    // Order matters: initView sets the layout manager and adapter, and fixTitle then attaches
    // scroll behaviors to the same rvItems.
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        initView()
        fixTitle()
        initData()
        initObserve()
        requestPermission()

    }

    override fun onHandleEvent(action: String?, center: EventCenter<*>) {
        super.onHandleEvent(action, center)
        when (action) {
            "EVENT_SWITCH_CITY" -> {
                // A city switch reloads the feed exactly as a pull-to-refresh does and also
                // refreshes the notice view.
                onRefresh(smartRefresh)
                noticeView?.homeRefresh()
            }
        }
    }

    override fun onLoadMore() {
    }

    // Handles a repeated tap on the home tab and scrolls back to the top, unless the list is
    // missing, isActive is set, or the list is still scrolling.
    override fun onNavigationItemSelectedAgain(isActive: Boolean) {

        if (null == rvItems || isActive) {
            return
        }

        if (rvItems.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        // Reads totalY from the first behavior, the background one. With a 2000px screen, a totalY
        // of 6500 (at least 6000) jumps straight to the top, while 4000 uses a smooth scroll
        // instead.
        if (!mOnScrollListeners.isNullOrEmpty() && mOnScrollListeners[0].totalY >= 3 * UIUtils.screenHeight()) {
            val layoutManager: RecyclerView.LayoutManager? = rvItems.layoutManager
            if (layoutManager is StaggeredGridLayoutManager) {
                layoutManager.scrollToPositionWithOffset(0, 0)
                // After the jump each behavior is reset so that its accumulated offset starts
                // again from the top.
                mOnScrollListeners.forEach {
                    it.reset()
                }
            }
        } else {
            rvItems.smoothScrollToPosition(0)
        }
    }

    // Clears the list, shows the footer's loading state and resets the spacing state in the
    // decoration.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        adapter.refresh(Items())
        defineLoadView.onLoading()
        itemDecoration.reset()
    }

    override fun onResume() {
        super.onResume()
        // Checks the dot on each resume, because messages may be read or received while the page
        // is not in front.
        queryMessageDot()
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun setOnReloadListener(): Callback.OnReloadListener {
        return object : Callback.OnReloadListener {
            override fun onReload(v: View?) {

            }
        }
    }

    override fun analysisPageName(): String {
        return "首页"
    }


    // Marks viewEmpty as the title-bar spacer for the immersive status bar, and gives the search
    // box a white background with 32dp rounded corners.
    private fun fixTitle() {
        com.gyf.immersionbar.ImmersionBar.setTitleBar(this, *arrayOf<View>(viewEmpty))
        llInput.background = SelectorFactory.newShapeSelector()
            .setCornerRadius(UIUtils.dip2px(32.toDouble()))
            .setDefaultBgColor(Color.parseColor("#ffffff"))
            .create()
        // Posted so that clTitle has been laid out; both behaviors and the refresh-layout margin
        // need its measured height.
        clTitle.post(Runnable {
            mOnScrollListeners.add(
                HomeViewBackgroundBehavior(
                    ivMainBackground,
                    clTitle.height
                )
            )
            mOnScrollListeners.add(
                HomeTitleBarBehavior(
                    clTitle,
                    clTitle.height,
                    this
                )
            )
            mOnScrollListeners.forEach {
                rvItems.addOnScrollListener(it)
            }
            // Places the refresh layout below the title: for example, a 60px title plus 5dp of
            // 15px, minus a diffence of 10, gives a top margin of 65px.
            smartRefresh.setMargins(
                top = clTitle.height + Dimens.setDip(5.0).toIntPx() - HomeTitleBarBehavior.diffence
            )
        })
    }

    // Shows the sign-in icon only when sign info exists and the user has not signed yet. A click
    // logs the event and opens the activity URL with signId and utm parameters, directly if the
    // user is logged in and otherwise through doActionWithLogin.
    private fun initObserve() {
        mainViewModel.activitySignInfo.observe(this, Observer { sign ->
            if (sign != null && !sign.isSign()) {
                val iv_qiandao = iv_qiandao
                iv_qiandao.visible()
                iv_qiandao.setOnClickListener {
                    Analy.get().createEvent("home_to_sign", analysisPageName())
                        .put("sign_id", sign.activityId).over();

                    fun signAction() {
                        RouterWeb.getWebService()?.url(sign.activityUrl)?.append("signId", sign.activityId)
                            ?.append("utm_source", "homepage_sign")?.append("utm_medium", "homepage_sign")
                            ?.append("utm_campaign", "homepage_sign")?.append("utm_content", "homepage_sign")
                            ?.append("utm_term", "homepage_sign")?.jump()
                    }

                    val loginService = RouterLogin.getUserInfoService()
                    if (loginService != null && loginService.isLogin()) {
                        signAction()
                    } else {
                        RouterLogin.getUserInfoService()?.doActionWithLogin(kotlinx.coroutines.Runnable {
                            signAction()
                        })
                    }
                }
            } else {
                iv_qiandao.gone()
            }
        })

        llInput.setOnClickListener {
            RouterCommune.jumpSearch(null).navigation()
            Analy.get().createEvent("home_to_search", this).over()
        }

        tv_home_search.setOnClickListener {
            // Forwards the click so that the search text and the search box share one handler and
            // one analytics event.
            llInput.performClick()
        }

        ivScan.setOnClickListener {
            RouterHome.capture().navigation()
            Analy.get().createEvent("home_to_scan", this).over()
        }

        ivMessage.setOnClickListener {
            RouterUserCenter.mineMessage().navigation()
            Analy.get().createEvent("home_to_message", this).over()
        }
    }


    private fun initView() {
        // Removing the decoration before adding it keeps it from being attached twice.
        rvItems.removeItemDecoration(itemDecoration)
        rvItems.addItemDecoration(itemDecoration)

        smartRefresh.setOnRefreshListener(this)
        smartRefresh.setHomeRefreshHeader()
        // The refresh layout's own load-more is turned off; more items are loaded through
        // SwipeRecyclerView, using defineLoadView and this fragment as the listener.
        smartRefresh.setEnableAutoLoadMore(false)
        smartRefresh.setEnableLoadMore(false)

        rvItems.addHeaderView(headerView)
        rvItems.setAutoLoadMore(true)
        defineLoadView.setOnClickListener(View.OnClickListener {
            if (defineLoadView!!.hasMore()) {
                defineLoadView!!.onLoading()
                onLoadMore()
            }
        })

        rvItems.addFooterView(defineLoadView)
        rvItems.setLoadMoreView(defineLoadView)
        rvItems.setLoadMoreListener(this)

        headerView.setLifecycleOwner(this)
        headerView.setOnBannerPageChangeListener { }

        //定义View type
        adapter.register(HomeInfoFlowSingleData::class.java, HomeInfoFlowProvider())

        rvItems.apply {
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            // Turning off change animations, together with stable ids, stops changed items from
            // cross-fading when they are rebound.
            if (itemAnimator is SimpleItemAnimator) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            this@FragmentHome.adapter.setHasStableIds(true)
            adapter = this@FragmentHome.adapter
        }
        RedPointManager.register(messageWatcher)
        noticeView.homeObserve(activity())
    }

    // A logged-out user never sees the dot. A logged-in user sees it only when the "MESSAGE" query
    // in group 4 returns a non-empty value.
    private fun queryMessageDot() {
        if (RouterLogin.getUserInfoService()?.isLogin() ?: false) {
            val value = RedPointManager.build("MESSAGE")
                .setGroupId(4)
                .setValue("1")
                .create()
                .query(false)
            if (value.isNotEmpty()) {
                civMessageTip.visible()
            } else {
                civMessageTip.gone()
            }
        } else {
            civMessageTip.gone()
        }
    }

    // Shows the location and phone-state prompt at most once per install: the key is written
    // before the prompt, so denying or cancelling it does not make it appear again.
    private fun requestPermission() {
        val soonPermission = SoonPermission.with(this)
        if (!SpHelper.getSoonConfig().hasKey("WELCOME_HAVE_SHOW_LOCATION_PERMISSION")) {
            SpHelper.getSoonConfig().write("WELCOME_HAVE_SHOW_LOCATION_PERMISSION", "1")
            soonPermission.checkStrategy(SoonPermission.STRATEGY_ANY).location().readPhoneState()
            soonPermission.setPermissionListener(object : OnPermissionListener {

                override fun onGranted() {
                    // Only a granted permission triggers a location update; denial and cancel do
                    // nothing.
                    CityHelper.updateLocation(activity(), null)
                }

                override fun onDenied() {
                }

                override fun onCancel() {
                }

            })
            soonPermission.start()
        }
    }



    // Filled inside fixTitle's posted runnable. Index 0 is the background behavior, and
    // onNavigationItemSelectedAgain reads its totalY.
    private val mOnScrollListeners: MutableList<HomeBaseBehavior> = ArrayList<HomeBaseBehavior>()

    // The view tag stores the last URL that was loaded, so the same URL is not loaded again; a
    // missing tag compares as "". fullBorders picks a height of 540dp, otherwise 200dp.
    private fun setMainBackground(fullBorders: Boolean, url: String) {
        if (url == ivMainBackground.getTag(R.id.home_id_home_background) ?: "") {
            return
        }
        ivMainBackground.setTag(R.id.home_id_home_background, url)
        if (fullBorders) {
            ivMainBackground.setHeight(540.dipToPx())
        } else {
            ivMainBackground.setHeight(200.dipToPx())
        }
        ivMainBackground.url(url, R.drawable.home_header_banner_beijing, R.drawable.home_header_banner_beijing)
    }

}
