/*
 * A home-screen header that inflates one layout holding two banner carousels and four lists
 * (service icons, user actives, topics and plate ads), all fed by refresh(HomeHeaderData). Each
 * section setter serializes its slice of data with Gson and hashes it with MD5 inside
 * scope.tryLaunchIO, compares the hash with the one stored for that section, and only on a change
 * re-renders through scope.tryLaunch. A null or empty slice hides its section. setCoroutineScope
 * must be called before refresh, and setLifecycleOwner ties the banners' looping to the owner's
 * resume and stop events.
 */
package com.solnovio.home.fragment.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvilin.base.frame.event.EventUtils
import com.dorvilin.base.utils.GsonUtils
import com.dorvilin.base.utils.MD5
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterLogin
import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.frame.widget.banner.RadiusBannerAdapter
import com.frame.widget.youthbanner.banner.listener.OnPageChangeListener
import com.solnovio.home.R
import com.solnovio.home.fragment.home.bean.HomeHeaderData
import com.solnovio.home.fragment.home.bean.HomePlateAdData
import com.solnovio.home.fragment.home.bean.HomeTopicSingleData
import com.solnovio.home.fragment.home.bean.HomeTopicsData
import com.solnovio.home.fragment.home.bean.HomeUserActivesData
import com.solnovio.home.fragment.home.bean.HomeUserActivesWrapSingleData
import com.solnovio.home.fragment.home.behavior.HomeTitleBarBehavior
import com.solnovio.home.fragment.home.provider.HomePlateAdProvider
import com.solnovio.home.fragment.home.provider.HomeServiceIconProvider
import com.solnovio.home.fragment.home.provider.HomeUserActivesProvider
import com.solnovio.home.fragment.home.provider.HomeUserTopicProvider
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.bean.ServiceBean
import com.solnovio.plank.ext.gone
import com.solnovio.plank.ext.setHeight
import com.solnovio.plank.ext.setWidth
import com.solnovio.plank.ext.tryLaunch
import com.solnovio.plank.ext.tryLaunchIO
import com.solnovio.plank.ext.url
import com.solnovio.plank.ext.visible
import com.solnovio.plank.video.SimpleVideoPlayer
import kotlinx.android.synthetic.main.home_fragment_home_header_view.view.*
import kotlinx.coroutines.CoroutineScope

class HomeHeaderView : FrameLayout, LifecycleObserver {
    /**
     * Assigned only by setCoroutineScope; any setter run before that throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var scope: CoroutineScope
    /**
     * Stays empty until the main banner has been rendered once, so onResume and onStop use a
     * non-empty value to know the banner has an adapter.
     */
    private var bannerMd5 = ""
    /**
     * Incremented on every setBannerData call, so only the newest call's hashing result may
     * render.
     */
    private var bannerSeq = 0
    /**
     * The remaining hashes each belong to one section setter and start empty, so the first refresh
     * always renders every section.
     */
    private var serviceIconMd5 = ""
    private var guanjiaBannerMd5 = ""
    private var userActivesMd5 = ""
    private var topicsMd5 = ""
    private var plateAdMd5 = ""

    /**
     * One shared instance: it is registered in serviceAdapter, and setServiceIcon flips its
     * isDarkTheme flag before refreshing that adapter.
     */
    private val serviceIconProvider by lazy {
        HomeServiceIconProvider(false)
    }
    private val serviceAdapter by lazy {
        MultiTypeAdapter<ServiceBean>().apply {
            // The event label is 1-based, so the icon at pos 0 is reported as "1".
            serviceIconProvider.setOnItemClickListener { pos, bean ->
                bean.setCurrentPageName("首页").setEventLable("${pos + 1}").setEventName("home_to_icon")
                RouterService.getTransferService()?.jumpSerice(bean)
            }
            register(ServiceBean::class.java, serviceIconProvider)
        }
    }
    /**
     * Its provider is registered in initUserActives rather than here.
     */
    private val userActivesAdapter by lazy { MultiTypeAdapter<HomeUserActivesWrapSingleData>() }
    private val topicsAdapter by lazy { MultiTypeAdapter<HomeTopicSingleData>().apply { register(HomeTopicSingleData::class.java, HomeUserTopicProvider()) } }
    private val plateAdAdapter by lazy { MultiTypeAdapter<HomePlateAdData>().apply { register(HomePlateAdData::class.java, HomePlateAdProvider()) } }

    /**
     * All three constructors run the same steps; the init calls must follow the inflate because
     * the synthetic view properties resolve against the inflated children.
     */
    constructor(context: Context) : super(context) {
        isFocusable = false
        // attachToRoot is true, so the layout's views become direct children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.home_fragment_home_header_view, this, true)
        initBanner()
        initServiceIcon()
        initGuanjiaBanner()
        initUserActives()
        initTopics()
        initPlateAd()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = false
        LayoutInflater.from(context).inflate(R.layout.home_fragment_home_header_view, this, true)
        initBanner()
        initServiceIcon()
        initGuanjiaBanner()
        initUserActives()
        initTopics()
        initPlateAd()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isFocusable = false
        LayoutInflater.from(context).inflate(R.layout.home_fragment_home_header_view, this, true)
        initBanner()
        initServiceIcon()
        initGuanjiaBanner()
        initUserActives()
        initTopics()
        initPlateAd()
    }

    private fun initBanner() {
        banner.setRectIndicatorStyle()
        // Video-form ads open a video player without tracking fields; other ads get tracking
        // fields and go to the ad router.
        banner.setOnBannerListener { data, position ->
            if (data is AdInfor) {
                when {
                    data.isVideoDisplayForm -> SimpleVideoPlayer.create(data.videoUrl).setAdInfor(data).openVideo()
                    else -> {
                        data.setEventName("home_to_jybanner").setEventLable("${position + 1}").setCurrentPageName("首页")
                        RouterService.getTransferService()?.jumpAdvertiseType(data)
                    }
                }
            }
        }
    }

    private fun initGuanjiaBanner() {
        // Full screen width, height kept at the 375:88 design ratio
        guanBanner.setWidth(UIUtils.screenWidth())
        // The integer arithmetic truncates, e.g. a 1080 px width gives 1080 * 88 / 375 = 253 px.
        guanBanner.setHeight(UIUtils.screenWidth() * 88 / 375)
        guanBanner.setRectIndicatorStyle()
        guanBanner.setOnBannerListener { data, pos ->
            if (data is AdInfor) {
                // Page 0 is the steward entry and needs a logged-in user; the other pages behave
                // like ordinary ads.
                if (pos == 0) {
                    RouterLogin.getUserInfoService()?.doActionWithLogin(true) {
                        RouterService.findSteward()?.navigation()
                    }
                } else {
                    data.setCurrentPageName("首页").setEventLable("${pos + 1}").setEventName("home_to_jyad")
                    RouterService.getTransferService()?.jumpAdvertiseType(data)
                }
            }
        }
    }

    private fun initPlateAd() {
        rvPlateAd.layoutManager = LinearLayoutManager(context)
        rvPlateAd.adapter = plateAdAdapter
    }

    private fun initServiceIcon() {
        // Icons are laid out five per row.
        rvServiceIcon.layoutManager = GridLayoutManager(context, 5)
        rvServiceIcon.adapter = serviceAdapter
    }

    private fun initTopics() {
        rvLinli.run {
            layoutManager = LinearLayoutManager(context)
            adapter = topicsAdapter
        }
        // The "more" title only posts the circle-switch event once the login check passes.
        tvLinliMoreTitle.setOnClickListener {
            RouterLogin.getUserInfoService()?.doActionWithLogin {
                EventUtils.postDefult("SWITCH_LINLI_CIRCLE")
            }
        }
    }

    private fun initUserActives() {
        // Registering here, before the adapter is attached, means the adapter already knows its
        // item type when the first refresh arrives.
        userActivesAdapter.register(HomeUserActivesWrapSingleData::class.java, HomeUserActivesProvider())
        rvDynamicAd.run {
            layoutManager = LinearLayoutManager(context)
            adapter = userActivesAdapter
        }
    }

    // Each setter hashes the data off the main thread and only re-renders when the hash changed
    private fun setBannerData(list: List<AdInfor>?) {
        // Example: two quick calls take seq 1 and 2; if call 1 finishes hashing last, bannerSeq is
        // already 2, so its result is dropped.
        val seq = ++bannerSeq
        scope.tryLaunchIO {
            val newMd5 = MD5.getMD5(GsonUtils.toJson(list))
            scope.tryLaunch {
                // The hash is compared and stored on the main thread, and only the latest call
                // may render.
                if (seq == bannerSeq && newMd5 != bannerMd5) {
                    bannerMd5 = newMd5
                    if (!list.isNullOrEmpty()) {
                        banner.visible()
                        banner.setAdapter(object : RadiusBannerAdapter<AdInfor>(list) {
                            // Video ads show their cover image in the carousel, while image ads
                            // show their picture.
                            fun getImageUrl(info: AdInfor): String? =
                                    if (info.isVideoDisplayForm)
                                        info.videoImageUrl
                                    else info.advertpicUrl

                            override fun getItemLayout(position: Int): Int = R.layout.home_item_banner_item
                            override fun convert(holder: MultiItemViewHolder, data: AdInfor, position: Int) {
                                val imageView = holder.getImageView(R.id.ivImage)
                                imageView.url(getImageUrl(data))
                            }
                        })
                        // The loop is given the real item count, which
                        // setOnBannerPageChangeListener later checks against realCount.
                        banner.startLoop(list.size)
                    } else banner.gone()
                }
            }
        }
    }

    /**
     * Unlike setBannerData, this setter has no sequence check, and it stores the new hash before
     * it switches back to render.
     */
    private fun setGuanJiaBannerData(list: List<AdInfor>?) {
        scope.tryLaunchIO {
            val newMd5 = MD5.getMD5(GsonUtils.toJson(list))
            if (newMd5 != guanjiaBannerMd5) {
                guanjiaBannerMd5 = newMd5
                scope.tryLaunch {
                    if (!list.isNullOrEmpty()) {
                        guanBanner.visible()
                        guanBanner.setAdapter(object : RadiusBannerAdapter<AdInfor>(list) {
                            override fun getItemLayout(position: Int): Int = R.layout.home_item_guanjian_banner
                            override fun convert(holder: MultiItemViewHolder, data: AdInfor, position: Int) {
                                // Holders are reused, so pages other than 0 must hide ivGuanjia
                                // explicitly; otherwise page 0's background overlay could show on
                                // them.
                                if (position == 0) {
                                    holder.setVisible(R.id.ivGuanjia)
                                    holder.setImage(R.id.ivImage, data.advertpicUrl)
                                    holder.setImage(R.id.ivGuanjia, data.backgroundImageUrl)
                                } else {
                                    holder.setGone(R.id.ivGuanjia)
                                    holder.setImage(R.id.ivImage, data.advertpicUrl)
                                }
                            }
                        })
                        guanBanner.startLoop(list.size)
                    } else guanBanner.gone()
                }
            }
        }
    }

    private fun setPlateAd(list: List<HomePlateAdData>?) {
        scope.tryLaunchIO {
            val newMd5 = MD5.getMD5(GsonUtils.toJson(list))
            if (newMd5 != plateAdMd5) {
                plateAdMd5 = newMd5
                scope.tryLaunch {
                    if (!list.isNullOrEmpty()) {
                        rvPlateAd.visible()
                        plateAdAdapter.refresh(list)
                    } else {
                        rvPlateAd.gone()
                    }
                }
            }
        }
    }

    private fun setServiceIcon(list: List<ServiceBean>?, isDarkTheme: Boolean = false) {
        scope.tryLaunchIO {
            val newMd5 = MD5.getMD5(GsonUtils.toJson(list))
            // A theme change alone forces a re-render even when the list hash is unchanged, e.g.
            // the same icons with darkTheme switching from false to true.
            if (newMd5 != serviceIconMd5 || isDarkTheme != serviceIconProvider.isDarkTheme) {
                serviceIconMd5 = newMd5
                // The flag is set before the refresh is launched, so rebinding uses the new theme.
                serviceIconProvider.isDarkTheme = isDarkTheme
                scope.tryLaunch {
                    if (!list.isNullOrEmpty()) {
                        rvServiceIcon.visible()
                        serviceAdapter.refresh(list)
                    } else {
                        rvServiceIcon.gone()
                    }
                }
            }
        }
    }

    private fun setTopics(topics: HomeTopicsData?) {
        scope.tryLaunchIO {
            val newMd5 = MD5.getMD5(GsonUtils.toJson(topics))
            if (newMd5 != topicsMd5) {
                topicsMd5 = newMd5
                scope.tryLaunch {
                    // The whole block shows only when topics is non-null and its topicList is
                    // non-empty; subtitle and more-title text are updated only in that case.
                    if (topics != null && !topics.topicList.isNullOrEmpty()) {
                        rlLinli.visible()
                        tvLinliSubTitle.text = topics.subtitle
                        tvLinliMoreTitle.text = topics.moretitle
                        topicsAdapter.refresh(topics.topicList)
                    } else {
                        rlLinli.gone()
                    }
                }
            }
        }
    }

    private fun setUserActives(data: HomeUserActivesData?) {
        scope.tryLaunchIO {
            val newMd5 = MD5.getMD5(GsonUtils.toJson(data))
            if (newMd5 != userActivesMd5) {
                userActivesMd5 = newMd5
                scope.tryLaunch {
                    // The hash covers the whole data object, but the rendered rows come from
                    // getAllAdInfo, so the section hides when that derived list is empty.
                    val allAdInfo = data?.getAllAdInfo()
                    if (!allAdInfo.isNullOrEmpty()) {
                        rvDynamicAd.visible()
                        userActivesAdapter.refresh(allAdInfo)
                    } else {
                        rvDynamicAd.gone()
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // A banner is restarted only when a hash has been recorded for it, which happens once its
        // setter has run past the hash check.
        if (bannerMd5.isNotEmpty()) {
            banner.start()
        }
        if (guanjiaBannerMd5.isNotEmpty()) {
            guanBanner.start()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Banners are stopped on ON_STOP rather than ON_PAUSE, so they keep looping while the
        // screen is paused but still visible.
        if (bannerMd5.isNotEmpty()) {
            banner.stop()
        }
        if (guanjiaBannerMd5.isNotEmpty()) {
            guanBanner.stop()
        }
    }

    /**
     * The spacer height comes from HomeTitleBarBehavior.diffence. Each setter then hashes on its
     * own coroutine, so sections may finish rendering in any order.
     */
    fun refresh(data: HomeHeaderData) {
        topEmpty.setHeight(HomeTitleBarBehavior.diffence)
        setBannerData(data.banner)
        setServiceIcon(data.serviceIcons, data.darkTheme)
        setGuanJiaBannerData(data.steward)
        setUserActives(data.userActives)
        setTopics(data.topics)
        setPlateAd(data.plateAd)
    }

    /**
     * It returns this so the call can be chained after construction.
     */
    fun setCoroutineScope(scope: CoroutineScope) = this.also {
        this.scope = scope
    }

    /**
     * Lifecycle.addObserver replays events up to the owner's current state, so registering while
     * the owner is resumed triggers onResume at once.
     */
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun setOnBannerPageChangeListener(block: (AdInfor) -> Unit) {
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Positions outside 0 until realCount are ignored, and the cast assumes the
                // adapter installed by setBannerData, which holds AdInfor items.
                if (position >= 0 && position < banner.adapter.realCount) {
                    block(banner.adapter.getData(position) as AdInfor)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })
    }
}
