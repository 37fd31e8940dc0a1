/*
 * Drives the home screen: on first visibility it wires the views, starts a pull-to-refresh that
 * calls homeViewModel.onLoadData, and rebuilds the banner, the floating service-phone button, the
 * topic cards, the news tabs and the activity list each time homeData emits. The NestedScrollView
 * offset sets the alpha of the header and status-bar views and the status-bar font colour through
 * scrollDown and scrollUp. Event-bus events reload the data after a city switch, show or hide the
 * floating button, and re-check the member card. Member-card and device-binding logic reads the
 * KefuIdBean stored in SpHelper.getKeFu. The message red-dot watcher is registered in initView and
 * removed in onDestroyView.
 */
package com.solnovio.home.fragment.home

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dorvilin.base.frame.event.EventCenter
import com.dorvilin.base.net.request.OkPost
import com.dorvilin.base.utils.GsonUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterLogin
import com.dorvilin.router.RouterCommune
import com.dorvilin.router.RouterService
import com.dorvilin.router.RouterUserCenter
import com.frame.analysis.Analy
import com.frame.widget.youthbanner.banner.listener.OnBannerListener
import com.solnovio.home.fragment.home.provider.HomeHotProvider
import com.solnovio.plank.bean.LevelBean
import com.solnovio.plank.http.OnLoadListener
import com.dorvilin.router.RouterWeb
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.dorvilin.ui.adapter.multi.ViewProvider
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter
import com.frame.widget.banner.RadiusBanner
import com.frame.widget.card.CardLinearLayout
import com.frame.widget.tablayout.JianYeTabLayout
import com.frame.widget.tablayout.SoonTabLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.solnovio.common.redpoint.RedKeyWatcher
import com.solnovio.common.redpoint.RedPointManager
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout
import com.solnovio.home.R
import com.solnovio.home.bean.BindDeviceIdBody
import com.solnovio.home.bean.HomeNewsListItemBean
import com.solnovio.home.bean.NewsLabelItemBean
import com.solnovio.home.bean.TopicItem
import com.solnovio.home.fragment.HomeNewsListFragment
import com.solnovio.home.fragment.home.bean.HomeData
import com.solnovio.home.fragment.home.bean.HomeServicePhoneData
import com.solnovio.home.fragment.home.bean.HomeTopicSingleData
import com.solnovio.home.fragment.home.bean.SignupListBean
import com.solnovio.home.fragment.home.bean.SignupListDatas
import com.solnovio.home.fragment.home.provider.HomeActiveProvider
import com.solnovio.home.fragment.home.provider.HomeServiceIconProvider
import com.solnovio.home.helper.city.CityHelper
import com.solnovio.home.utils.HomeNewsFragmentHeight
import com.solnovio.home.utils.HomeVipImageUtils
import com.solnovio.home.view.NewsContentViewPager
import com.solnovio.home.view.SonnyJackDragView
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.bean.ServiceBean
import com.solnovio.plank.bean.SoonCityBean
import com.solnovio.plank.common.FragmentCommonV2
import com.solnovio.plank.ext.gone
import com.solnovio.plank.ext.url
import com.solnovio.plank.ext.visible
import com.solnovio.plank.http.SimpleStringLoadListener
import com.solnovio.plank.http.request.KefuBaseRequest
import com.solnovio.plank.model.MainViewModel
import com.solnovio.plank.sharedprefer.SpHelper
import com.solnovio.plank.utils.H5PathUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The Route annotation lets ARouter find this fragment by path.
 */
@Route(path = "/home/fragment_home")
class FragmentHomeNew : FragmentCommonV2(), OnRefreshListener {

    /**
     * Read from the arguments in getBundleData and handed to HomeActiveProvider. Because
     * activeAdapter is lazy, the value it sees is whatever this field holds when the adapter is
     * first touched.
     */
    var fromsteward: Boolean = false

    private var index = 0

    /**
     * Created on the first non-null service-phone data and reused on later refreshes. While it is
     * null, isShowDragView does nothing.
     */
    private var mSonnyJackDragView: SonnyJackDragView? = null

    /**
     * Ensures the page listener and the newsHeight observer in initNewsLabel are added only once,
     * even though setNewsLabel runs on every homeData emission.
     */
    private var newsLabelListenersAdded = false

    /**
     * Scoped to this fragment, while mainViewModel below is shared with the host activity.
     */
    internal val homeViewModel: HomeViewModelNew by viewModels()

    /**
     * Keeps the tab list from the latest homeData emission and is reassigned on every refresh.
     */
    var newsTabList: ArrayList<NewsLabelItemBean>? = null

    private val mainViewModel by activityViewModels<MainViewModel>()

    private val serviceIconProvider: HomeServiceIconProvider by lazy {
        ServiceIconProviderFactory()
    }

    private val topicsAdapter: MultiTypeAdapter<HomeTopicSingleData> by lazy {
        TopicsAdapterInitializer()
    }

    /**
     * First created when initActive or setActives touches it, so fromsteward must already be set
     * from the arguments by then.
     */
    private val activeAdapter: MultiTypeAdapter<SignupListBean> by lazy {
        MultiTypeAdapter<SignupListBean>().apply {
            register(SignupListBean::class.java, HomeActiveProvider(fromsteward, activity()))
        }
    }

    private val hotAdapter: MultiTypeAdapter<HomeNewsListItemBean> by lazy {
        createHotAdapter()
    }

    private val serviceAdapter: MultiTypeAdapter<ServiceBean> by lazy {
        MultiTypeAdapter<ServiceBean>().apply {
            val provider: ViewProvider<ServiceBean> = serviceIconProvider
            provider.setOnItemClickListener(ServiceItemClickListener)
            register(ServiceBean::class.java, provider)
        }
    }

    /**
     * RedPointManager calls onRedPointChanged when the "MESSAGE" key changes, and this re-runs
     * queryMessageDot to show or hide the dot.
     */
    private val messageWatcher = object : RedKeyWatcher() {
        override fun watchRedKey(): String {
            return "MESSAGE"
        }

        override fun onRedPointChanged() {
            queryMessageDot()
        }
    }


    override fun getRootViewResID(): Int {
        return R.layout.home_fragment_home_new
    }

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        // The arguments bundle is required; a null bundle throws here.
        fromsteward = bundle!!.getBoolean("fromsteward", false)
    }

    /**
     * Returning true makes this fragment receive the events handled in onHandleEvent.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    /**
     * initView must run before autoRefresh because it installs this fragment as the refresh
     * listener, and that listener's onRefresh is what calls onLoadData. initObserve then attaches
     * the homeData observer that ends the refresh and fills the sections.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        initView()
        initBanner()
        initTopics()
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
        initObserve()
        // 请求权限
        requestPermission()
        initActive()
        initLoc()
    }

    /**
     * Asks for location, audio and phone permissions together. The location is updated through
     * CityHelper only when all three are granted; a partial grant only shows a toast. A denial
     * with "never ask again" opens the system permission settings, and any other denial shows a
     * failure toast.
     */
    private fun requestPermission() {
        XXPermissions.with(activity)
            .permission("android.permission.ACCESS_FINE_LOCATION")
            .permission("android.permission.RECORD_AUDIO")
            .permission("android.permission.CALL_PHONE")
            .request(object : OnPermission {
                override fun hasPermission(granted: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        CityHelper.updateLocation(activity(), null)
                    } else {
                        ToastUtils.get().shortToast("获取权限成功，部分权限未正常授予")
                    }
                }

                override fun noPermission(denied: MutableList<String>, neverAskAgain: Boolean) {
                    if (neverAskAgain) {
                        XXPermissions.gotoPermissionSettings(activity)
                    } else {
                        ToastUtils.get().shortToast("获取权限失败")
                    }
                }
            })
    }

    override fun onHandleEvent(eventName: String?, center: EventCenter<*>?) {
        super.onHandleEvent(eventName, center)
        // EVENT_SHOW_IMAGE expects a Boolean in center.data; a null or non-Boolean value throws at
        // the cast.
        when (eventName) {
            "EVENT_SWITCH_CITY" -> {
                // A city switch reloads every home section and rewrites the location label,
                // because initLoc reads the newly chosen city.
                onRefresh(
                    requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)
                )
                initLoc()
            }
            "EVENT_SHOW_IMAGE" -> isShowDragView(center?.data as Boolean)
            "EVENT_Kefu_LOGIN_SUCCESS" -> hasClubCard()
        }
    }

    /**
     * Registers the LiveData observers and the header click handlers. Both the open-ad signal and
     * the activity sign info are forwarded to homeViewModel, and activity sign-info changes
     * trigger a full reload.
     */
    private fun initObserve() {
        mainViewModel.checkOpenAd.observe(this) {
            // 开屏广告
            homeViewModel.checkOpenScreenAd()
        }
        // 活动中心
        mainViewModel.getActivitySignInfo().observe(this) {
            // 刷新活动中心
            homeViewModel.onLoadData()
        }
        requireView().findViewById<ImageView>(R.id.iv_news).setOnClickListener(newsClickListener)
        requireView().findViewById<RelativeLayout>(R.id.tv_search).setOnClickListener(searchClickListener)
        homeViewModel.openScreenAd.observe(this, OpenScreenAdObserver(this))
        // 请求有没有签到
        homeViewModel.checkSign(mainViewModel, this)
        // Each emission first ends the refresh spinner and then re-applies every section. A
        // section whose data is null or empty hides its container instead of keeping the old
        // content.
        homeViewModel.homeData.observe(this, Observer<HomeData> { data ->
            with(data) {
                requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                setBannerData(banner)
                setGuanJiaBannerData(servicePhone)
                setTopics(topics)
                setNewsLabel(tabs)
                newsTabList = tabs as ArrayList<NewsLabelItemBean>?
                setActives(actives)
            }
        })
    }

    /**
     * A null list hides both topic containers. An empty list keeps rlLinli visible but hides
     * rl_ht. A non-empty list shows both and fills them from the list.
     */
    private fun setTopics(list: List<TopicItem>?) {
        if (list != null) {
            requireView().findViewById<RelativeLayout>(R.id.rlLinli).visible()
            requireView().findViewById<RelativeLayout>(R.id.rl_ht).visible()
            if (list.isNotEmpty()) {
                showHotTalk(list)
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_ht).gone()
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlLinli).gone()
            requireView().findViewById<RelativeLayout>(R.id.rl_ht).gone()
        }
    }

    /**
     * Only the first two topics are used: the first fills the picture card and the second, if
     * present, fills the text-only card. Any further items are ignored.
     */
    private fun showHotTalk(hotlist: List<TopicItem>) {
        val hot = hotlist[0]
        requireView().findViewById<ImageView>(R.id.iv_bg_hot).url(hot.img, R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
        requireView().findViewById<CircleImageView>(R.id.civPersonOne).url("data.goinUsers?.get(0)?.headPic"
            , R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
        requireView().findViewById<CircleImageView>(R.id.civPersonTwo).url("data.goinUsers?.get(1)?.headPic"
            , R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
        requireView().findViewById<CircleImageView>(R.id.civPersonThree).url("data.goinUsers?.get(2)?.headPic"
            , R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)

        // For example, readNum 12 produces "12在讨论".
        requireView().findViewById<TextView>(R.id.tv_tl_number).text = "${hot.readNum}在讨论"
        requireView().findViewById<TextView>(R.id.tv_ht).text = "${hot.name}"
        requireView().findViewById<TextView>(R.id.tv_ht_pl).text = "“${hot.introduction}”"


        // With a single topic the second card is hidden. A click listener attached on an earlier
        // refresh stays on it but cannot be reached while the card is hidden.
        if (hotlist.size == 1) {
            requireView().findViewById<RelativeLayout>(R.id.rl_no_picture_hot).gone()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_no_picture_hot).visible()
            val hot2 = hotlist[1]
            requireView().findViewById<TextView>(R.id.tv_ht_no).text = "${hot2.name}"
            requireView().findViewById<TextView>(R.id.tv_pl_no).text = "“${hot2.introduction}”"

            requireView().findViewById<RelativeLayout>(R.id.rl_no_picture_hot).setOnClickListener(HotTalkClickListener2(hot2))
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_picture_hot).setOnClickListener(HotTalkClickListener1(hot))
    }

    /**
     * Both the header and the list are shown, and the adapter is refreshed, only when actives has
     * a non-empty list. Null data, a null list or an empty list hide both.
     */
    private fun setActives(actives: SignupListDatas?) {
        if (actives !=null && actives.list?.isNotEmpty() == true) {
            if (actives.list.isNotEmpty()) {
                requireView().findViewById<RelativeLayout>(R.id.rl_activie).visible()
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_activie).gone()
            }
            requireView().findViewById<RecyclerView>(R.id.active_recyclerView).visible()
            activeAdapter.refresh(actives.list)
        } else {
            requireView().findViewById<RecyclerView>(R.id.active_recyclerView).gone()
            requireView().findViewById<RelativeLayout>(R.id.rl_activie).gone()
        }
    }

    /**
     * 设置每日头条
     */
    private fun setHots(hotlist: List<HomeNewsListItemBean>) {

    }

    /**
     * 设置新闻栏目
     */
    private fun setNewsLabel(labelList: List<NewsLabelItemBean>?) {
        // Each non-empty tab list builds a new set of pages and a new pager adapter through
        // initNewsLabel. A null or empty list hides the news card and its footer text.
        if (labelList != null && labelList.isNotEmpty()) {
            requireView().findViewById<CardLinearLayout>(R.id.cll_news).visible()
            requireView().findViewById<TextView>(R.id.tv_newslabel_bottom).visible()
            initNewsLabel(creatNewsFragment(labelList))
        } else {
            requireView().findViewById<CardLinearLayout>(R.id.cll_news).gone()
            requireView().findViewById<TextView>(R.id.tv_newslabel_bottom).gone()
        }

    }

    /**
     * Each label becomes one pager page titled with its typeName and backed by
     * HomeNewsListFragment. Its bundle carries the label, its position and isMore=true; for
     * example, three labels get indices 0, 1 and 2.
     */
    private fun creatNewsFragment(labelList: List<NewsLabelItemBean>): ArrayList<ViewPageInfo> {
        val list = ArrayList<ViewPageInfo>()
        var i = 0
        for (item in labelList) {
            val bundle = Bundle()
            bundle.putParcelable("item", item)
            bundle.putInt("index", i)
            bundle.putBoolean("isMore", true)
            list.add(ViewPageInfo(item.typeName, HomeNewsListFragment::class.java, bundle))
            i++
        }
        return list
    }

    /**
     * 设置管家 Banner
     */
    private fun setGuanJiaBannerData(guanjiaList: HomeServicePhoneData?) {
        // Null data leaves any existing floating button untouched. Each call creates a new
        // ImageView, but it is used only when the drag view does not exist yet. The click listener
        // is replaced every time so it carries the newest data.
        guanjiaList?.let {
            val imageView = ImageView(requireActivity())
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.drawable.home_icon_dh)
            imageView.visible()
            if (mSonnyJackDragView == null) {
                mSonnyJackDragView = SonnyJackDragView.Builder()
                    .setActivity(requireActivity())
                    .setNeedNearEdge(true)
                    .setSize(99)
                    .setView(imageView)
                    .build()
            }
            mSonnyJackDragView?.dragView?.setOnClickListener(GuanJiaBannerClickListener(this, it))
        }
    }


    /**
     * 设置banner
     */
    private fun setBannerData(list: List<AdInfor>?) {
        // With banner ads, the placeholder is hidden and scrollDown(0f) makes the header fully
        // transparent over the banner, which then loops over list.size items. Without ads, the
        // placeholder is shown and scrollUp makes the header opaque.
        if (!list.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.banner_empty_view).gone()
            requireView().findViewById<RadiusBanner>(R.id.banner).visible()
            scrollDown(0f)
            requireView().findViewById<RadiusBanner>(R.id.banner)
                .setAdapter(HomeBannerAdapter(list, list.toMutableList()))
            requireView().findViewById<RadiusBanner>(R.id.banner).startLoop(list.size)
        } else {
            requireView().findViewById<View>(R.id.banner_empty_view).visible()
            requireView().findViewById<RadiusBanner>(R.id.banner).gone()
            scrollUp()
        }
    }

    private fun initBanner() {
        requireView().findViewById<RadiusBanner>(R.id.banner).setRectIndicatorStyle()
        requireView().findViewById<RadiusBanner>(R.id.banner).setOnBannerListener(bannerListener)
    }

    /**
     * Lays the activity cards out in a horizontal row and turns off focusable-in-touch-mode on the
     * list.
     */
    private fun initActive() {
        requireView().findViewById<RecyclerView>(R.id.active_recyclerView).layoutManager =
            LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
        requireView().findViewById<RecyclerView>(R.id.active_recyclerView)
            .adapter = activeAdapter
        requireView().findViewById<RecyclerView>(R.id.active_recyclerView)
            .isFocusableInTouchMode = false
    }

    private fun initTopics() {
        requireView().findViewById<TextView>(R.id.tv_show_more).setOnClickListener(TopicsClickListener)
    }

    private fun initHot(mFragments: ArrayList<ViewPageInfo>) {

        val viewPageAdapter = ViewPagerAdapter(
            childFragmentManager, activity(), mFragments
        )
        requireView().findViewById<NewsContentViewPager>(R.id.viewpager).adapter = viewPageAdapter
        requireView().findViewById<NewsContentViewPager>(R.id.viewpager).offscreenPageLimit =
            mFragments.size
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setTabAverage(false)
            .showDivider(false).setSelectTextBold(true)
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorStyle(SoonTabLayout.STYLE_BLOCK)
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorCornerRadius(
            UIUtils.dip2px(2.0)
        )
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setTextsize(
            UIUtils.dip2px(16.0)
        )
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setUnderlineColor(R.color.c_FE9623)
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout)
            .setTextSelectColor(UIUtils.getColor(R.color.c_FE9623))
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setSelectTextsize(
            UIUtils.dip2px(16.0)
        )
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorHeight(
            UIUtils.dip2px(2.5)
        )
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorWidth(UIUtils.dip2px(28.0))
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout)
            .setIndicatorMargin(0f, 0f, 0f, UIUtils.dip2px(7.0))
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout)
            .setViewPager(requireView().findViewById(R.id.viewpager))
        var current = 0
        requireView().findViewById<NewsContentViewPager>(R.id.viewpager).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    current = position
                    index = HomeNewsFragmentHeight.fragmentHeight[current]
                        ?: UIUtils.dip2px(325.0)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        mainViewModel?.newsHeight?.observe(this, object : Observer<Map<Int, Int>> {
            override fun onChanged(t: Map<Int, Int>) {
                index = HomeNewsFragmentHeight.fragmentHeight[current] ?: UIUtils.dip2px(325.0)
            }
        })
    }

    /**
     * offscreenPageLimit equals the page count, so every tab's fragment stays alive once created.
     * The tab layout is restyled and re-linked to the pager on every call, while the listeners are
     * added only once.
     */
    private fun initNewsLabel(mFragments: ArrayList<ViewPageInfo>) {

        val viewPageAdapter = ViewPagerAdapter(
            childFragmentManager, context, mFragments
        )
        requireView().findViewById<NewsContentViewPager>(R.id.viewpager).adapter = viewPageAdapter
        requireView().findViewById<NewsContentViewPager>(R.id.viewpager).offscreenPageLimit =
            mFragments.size
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setTabAverage(false)
            .showDivider(false).setSelectTextBold(true)
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorStyle(SoonTabLayout.STYLE_BLOCK)
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorCornerRadius(
            UIUtils.dip2px(3.0)
        )
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setTextsize(
            UIUtils.dip2px(16.0)
        )
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setUnderlineColor(UIUtils.getColor(R.color.c_F39910))
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout)
            .setTextSelectColor(UIUtils.getColor(R.color.c_2D3341))
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setSelectTextsize(
            UIUtils.dip2px(18.0)
        )
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorHeight(
            UIUtils.dip2px(5.5)
        )
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setIndicatorWidth(UIUtils.dip2px(23.0))
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout).setTabPadding(UIUtils.dip2px(10.0))
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout)
            .setIndicatorMargin(0f, 0f, 0f, UIUtils.dip2px(5.0))
        requireView().findViewById<JianYeTabLayout>(R.id.tabLayout)
            .setViewPager(requireView().findViewById(R.id.viewpager))
        var current = 0
        if (!newsLabelListenersAdded) {
        newsLabelListenersAdded = true
        requireView().findViewById<NewsContentViewPager>(R.id.viewpager).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    current = position
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        mainViewModel.newsHeight.observe(this, object : Observer<Map<Int, Int>> {
            override fun onChanged(t: Map<Int, Int>) {
            }
        })
        }
    }

    /**
     * 定位
     */
    private fun initLoc() {
        // The label normally shows the city name. For one specific city while logged out, it shows
        // the organisation name alone. Otherwise " | orgName" is appended when orgName is
        // non-empty and is not the fixed placeholder label. For example, city "A" and organisation
        // "B" give "A | B".
        var result = SoonCityBean.getCityInfo().cityName
        if ("银川市" == result && !RouterLogin.getUserInfoService().isLogin) {
            result = SoonCityBean.getCityInfo().orgName
        } else {
            val orgName = SoonCityBean.getCityInfo().orgName
            // 如果组织名称存在且不是"进入我的小区"，则更新显示文本
            if (!TextUtils.isEmpty(orgName) && "进入我的小区" != orgName) {
                result= "$result | $orgName"
            }
        }
        requireView().findViewById<TextView>(R.id.tv_location).text = result
        requireView().findViewById<TextView>(R.id.tv_location).setOnClickListener(locationClickListener)
    }


    /**
     * Pads the title bar for the status bar and installs the scroll-alpha listener. It makes this
     * fragment the pull-to-refresh listener with load-more disabled. It registers the message
     * red-dot watcher and observes login state, then wires the four shortcut buttons.
     */
    private fun initView() {
        ImmersionBar.setTitleBar(
            activity(), *arrayOf(
                requireView().findViewById<View>(R.id.view_state)
            )
        )
        onScrollDistance()
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)
            .setOnRefreshListener(this)
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setHomeRefreshHeader()
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)
            .setEnableAutoLoadMore(false)
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setJianYeRefreshHeader(
            requireView().findViewById<ConstraintLayout>(
                R.id.rl_header
            )
        )
        // 消息小红点
        RedPointManager.register(messageWatcher)
        // VipLoginObserver is given this fragment, which exposes hasClubCard, bindDeviceId and
        // goToClub as internal for such helpers.
        RouterLogin.getUserInfoService().loginState.observe(this, VipLoginObserver(this))

        requireView().findViewById<LinearLayout>(R.id.ll_zzf).setOnClickListener(WxMiniClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_jjr).setOnClickListener(BrokerClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_wyjn)
            .setOnClickListener(PropertyPayClickListener(this))

        requireView().findViewById<LinearLayout>(R.id.ll_bsbx)
            .setOnClickListener(RepairClickListener(this))
    }

    /**
     * Only starts the reload; the refresh spinner is stopped by the homeData observer when the
     * data arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        homeViewModel.onLoadData()
    }

    /**
     * When there is no banner, the scroll listener never changes the header. Each return to the
     * screen therefore forces dark status-bar text and a fully opaque status strip.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        if (requireView().findViewById<RadiusBanner>(R.id.banner).visibility == View.GONE) {
            activity().statusBarDarkFont(true)
            requireView().findViewById<View>(R.id.view_state).alpha = 1f
        }
    }

    /**
     * The listener exists only on API 23 and later, because View.setOnScrollChangeListener was
     * added in Android M. It adjusts the header only while the banner is visible.
     */
    private fun onScrollDistance() {
        var alpha = 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<NestedScrollView>(R.id.scroll)
                .setOnScrollChangeListener(object : View.OnScrollChangeListener {
                    override fun onScrollChange(
                        v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
                    ) {
                        // 如果banner隐藏，则不需要透明状态栏
                        if (requireView().findViewById<RadiusBanner>(R.id.banner).visibility == View.VISIBLE) {
                            val num = 3
                            // scrollY / num is integer division before the float math. For
                            // example, scrollY 300 gives 100 / 190 ≈ 0.53, so scrollDown(0.53) is
                            // called. scrollY 399 gives 133 / 190 = 0.7, which reaches the
                            // threshold and calls scrollUp.
                            alpha = 1f * (scrollY / num) / 190
                            if (alpha >= 0.7) {
                                scrollUp()
                            } else {
                                scrollDown(alpha)
                            }
                        }
                    }
                })
        }

    }

    /**
     * Fades the status strip and the header background to the given alpha and switches to light
     * status-bar text for the dark banner behind it. scrollUp reverses both.
     */
    private fun scrollDown(alpha: Float) {
        requireView().findViewById<View>(R.id.view_state).alpha = alpha
        requireView().findViewById<View>(R.id.view_header_bg).alpha = alpha
        activity().statusBarDarkFont(false)
    }

    private fun scrollUp() {
        activity().statusBarDarkFont(true)
        requireView().findViewById<View>(R.id.view_state).alpha = 1f
        requireView().findViewById<View>(R.id.view_header_bg).alpha = 1f
    }

    /**
     * A logged-out user never sees the dot. Otherwise the dot is shown when the red-point query
     * for key "MESSAGE", group 4 and value "1" returns any relation.
     */
    internal fun queryMessageDot() {
        val userService = RouterLogin.getUserInfoService()
        if (userService == null || !userService.isLogin) {
            requireView().findViewById<CircleImageView>(R.id.civ_messageTip).gone()
            return
        }
        val relation = RedPointManager
            .build("MESSAGE")
            .setGroupId(4)
            .setValue("1")
            .create()
            .query(false)
        if (relation.isNotEmpty()) {
            requireView().findViewById<CircleImageView>(R.id.civ_messageTip).visible()
        } else {
            requireView().findViewById<CircleImageView>(R.id.civ_messageTip).gone()
        }

    }

    override fun onResume() {
        super.onResume()
        // Asks for the message count again on every resume, not only on first display.
        homeViewModel.requestMessageNum(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView so the watcher does not call requireView after
        // the view is gone.
        RedPointManager.unRegister(messageWatcher)
    }

    private fun isShowDragView(isShow: Boolean) {
        if (isShow) {
            // 显示
            mSonnyJackDragView?.dragView?.visibility = View.VISIBLE
        } else {
            // 隐藏
            mSonnyJackDragView?.dragView?.visibility = View.GONE
        }
    }

    /**
     * When not logged in, it runs the login flow and calls itself with true afterwards. When
     * logged in, it opens the member-center web page without a title bar, but only if a KefuIdBean
     * is stored; otherwise it does nothing. A stored bean with a null id throws.
     */
    internal fun goToClub(isLogin: Boolean) {
        if (!isLogin) {
            val userService = RouterLogin.getUserInfoService()
            userService?.doActionWithLogin { goToClub(true) }
        } else {
            if (SpHelper.getKeFu()
                    .hasKey(KefuIdBean::class.java.simpleName)
            ) {
                val keFuIdBean = SpHelper.getKeFu()
                    .readObject(
                        KefuIdBean::class.java.simpleName,
                        KefuIdBean::class.java
                    ) as KefuIdBean
                RouterWeb.getWebService()?.url(H5PathUtils.getMemberCenter(keFuIdBean.id!!))?.hideTitleBar()?.jump()
            }
        }
    }

    /**
     * With no stored KefuIdBean, the default card image (0, 0) is shown, the card asks for login
     * on tap, and rl_login is hidden. With a stored bean, a tap goes straight to the club. A
     * non-empty id also fetches the member level, whose callback sets the card image and shows
     * rl_login.
     */
    internal fun hasClubCard() {
        if (!SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)) {
            requireView().findViewById<ImageView>(R.id.iv_hy_ds)
                .setImageResource(HomeVipImageUtils.getResourceId(0, 0))
            requireView().findViewById<ImageView>(R.id.iv_hy_ds).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        goToClub(false)
                    }
                }
            )
            requireView().findViewById<RelativeLayout>(R.id.rl_login).visibility = View.GONE
        } else {
            val keFuIdBean = SpHelper.getKeFu()
                .readObject(
                    KefuIdBean::class.java.simpleName,
                    KefuIdBean::class.java
                ) as KefuIdBean
            requireView().findViewById<ImageView>(R.id.iv_hy_ds).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        goToClub(true)
                    }
                }
            )
            if (keFuIdBean.id?.isNotEmpty() == true) {
                homeViewModel.queryNextLevelGrowthValue(lifecycle, keFuIdBean.id!!, nextLevelGrowthCallback(this@FragmentHomeNew, keFuIdBean))
            }
        }
    }

    /**
     * Runs only while the login state is true; an unset login-state value throws here. The body
     * carries the push device id, deviceType 1 and the stored member id, or 0 when no KefuIdBean
     * is stored.
     */
    internal fun bindDeviceId() {
        val pushService = PushServiceFactory.getCloudPushService()
        val isLogin =
            RouterLogin.getUserInfoService().loginState.value!!

        if (isLogin) {
            val request = KefuBaseRequest()
            val bean = BindDeviceIdBody()
            bean.deviceId = pushService.deviceId
            bean.deviceType = 1
            if (SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)) {
                val keFuIdBean = SpHelper.getKeFu()
                    .readObject(
                        KefuIdBean::class.java.simpleName,
                        KefuIdBean::class.java
                    ) as KefuIdBean

                // The stored id must be numeric, or toLong throws NumberFormatException.
                bean.memberId = keFuIdBean.id!!.toLong()
            } else {
                bean.memberId = 0L
            }
            request.setHttpRequestBody(GsonUtils.toJson(bean))

            OkPost<String>("https://api.member.example/cred-member-misc/app/message/bindingDeviceId")
                .setOnLoadListener(SimpleStringLoadListener.create(bindDeviceIdListener()))
                .setReqeust(request).start()
        }

    }

    private fun createHotAdapter() = MultiTypeAdapter<HomeNewsListItemBean>().apply {
        register(HomeNewsListItemBean::class.java, HomeHotProvider())
    }

    /**
     * Each header click navigates through its router and then records an analytics event named
     * after the target.
     */
    private val newsClickListener = View.OnClickListener {
        RouterUserCenter.mineMessage().navigation()
        Analy.get().createEvent("home_to_message", this).over()
    }

    private val searchClickListener = View.OnClickListener {
        RouterCommune.jumpSearch(null).navigation()
        Analy.get().createEvent("home_to_search", this).over()
    }

    private val locationClickListener = View.OnClickListener {
        RouterUserCenter.mineChooseCity().navigation()
    }

    /**
     * Only AdInfor items are handled. The event label is the 1-based position, so the first slide
     * (position 0) is tagged "1".
     */
    private val bannerListener = OnBannerListener<Any> { data, position ->
        if (data is AdInfor) {
            data.setEventName("home_to_jybanner").setEventLable("${position + 1}").setCurrentPageName("首页")
            RouterService.getTransferService()?.jumpAdvertiseType(data)
        }
    }

    /**
     * Shows the member card image for the level the server reports; without one, the default image.
     */
    private fun nextLevelGrowthCallback(fragment: FragmentHomeNew, keFuIdBean: KefuIdBean) = object : OnLoadListener<LevelBean>() {
        // The server's level is shifted up by one, so level 2 requests image (3, 0), while the
        // no-card and error paths use (0, 0). fragment.view is nullable here, so a response that
        // arrives after the view is destroyed changes nothing.
        override fun onSuccess(levelBean: LevelBean) {
            fragment.view?.findViewById<ImageView>(R.id.iv_hy_ds)?.setImageResource(HomeVipImageUtils.getResourceId(levelBean.levelNumber + 1, 0))
            fragment.view?.findViewById<RelativeLayout>(R.id.rl_login)?.visible()
        }

        // On failure only the default card image is restored; rl_login keeps whatever visibility
        // it had before.
        override fun onError(code: Int, msg: String?) {
            fragment.view?.findViewById<ImageView>(R.id.iv_hy_ds)?.setImageResource(HomeVipImageUtils.getResourceId(0, 0))
        }

        override fun showToastError() = false
    }

    private fun bindDeviceIdListener() = object : OnLoadListener<String>() {
        // The response body is not used; the device binding only needs the request to be sent.
        override fun onSuccess(data: String?) {
        }

        override fun showToastError() = false
    }

}//end of class
