/*
 * Loads the home screen's content and exposes each result through a LiveData field that the UI
 * observes. Most loaders launch a coroutine on viewModelScope with tryLaunchIO, await RxApiCup
 * calls with tryAwait falling back to null on failure, and publish with postValue, often posting
 * null when a request fails. onLoadData first posts a HomeData built from HomeLocalCache, then
 * refetches each section from the network, writes successful results back to the cache and posts
 * the same object again. The remaining methods use callback-based request builders bound to a
 * lifecycle or frame.
 */
package com.solnovio.home.fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvilin.base.frame.fragment.FragmentFrame
import com.dorvilin.base.net.request.OkGet
import com.dorvilin.base.net.request.OkPost
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.router.RouterLogin
import com.solnovio.home.bean.JumpServiceBean
import com.solnovio.home.bean.SearchHotBean
import com.solnovio.home.fragment.home.bean.ForumResponse
import com.solnovio.home.fragment.home.bean.HomeData
import com.solnovio.home.fragment.home.bean.HomeOpenScreenAdData
import com.solnovio.home.fragment.home.bean.SignupListBean
import com.solnovio.home.http.ApiCup
import com.solnovio.home.http.RxApiCup
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.bean.GoodLifeListBean
import com.solnovio.plank.bean.LevelBean
import com.solnovio.plank.bean.OrgListBean
import com.solnovio.plank.ext.tryLaunchIO
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.http.SimpleModelLoadListener
import com.solnovio.plank.http.SoonLifecyclePost
import com.solnovio.plank.http.request.BaseRequest
import com.solnovio.plank.http.request.KefuBaseRequest
import com.solnovio.plank.http.url.TestUrlHelper
import com.solnovio.plank.model.MainViewModel
import com.solnovio.plank.sharedprefer.SpHelper
import kotlinx.coroutines.delay

class HomeViewModelNew : ViewModel() {

    /**
     * Seeded from the value stored in SpHelper, so a previously saved key is available before
     * refreshSearchAdKey replaces it.
     */
    var searchAdKey = MutableLiveData<String?>(SpHelper.getRecommendKey())

    /**
     * Pairs the ad config with its detail; the detail may be null when that second lookup failed
     * even though the config allowed showing the ad.
     */
    val openScreenAd = MutableLiveData<Pair<HomeOpenScreenAdData, AdInfor?>?>()


    /**
     * Asks for page 1 with a page size of 1 of "hotmost" entries for the given id; the response is
     * parsed into ForumResponse and passed to listener.
     */
    private fun getTopicPostList(
        frame: FragmentFrame, id: String, listener: OnLoadListener<ForumResponse>
    ) {
        val config = TestUrlHelper.getApiUrl()
        SoonLifecyclePost.create(
            frame, config.apiServerUrl + "app/squareTopic/getNewMost.json"
        ).putParams("pageNo", 1).putParams("pageSize", 1).putParams("interType", "hotmost")
            .putParams("id", id).setOnLoadListener(
                SimpleModelLoadListener.create(
                    ForumResponse::class.java, listener
                )
            ).start()
    }


    fun checkOpenScreenAd() {

        viewModelScope.tryLaunchIO({ }) {

            // tryAwait { null } turns any failure into null, so a failed request ends this
            // coroutine quietly at the next check.
            val openScreenAdData = RxApiCup.getOpenScreenAd().tryAwait { null }

            if (openScreenAdData == null) return@tryLaunchIO

            // Only an explicit false stops here; otherwise the detail is fetched using the
            // config's unijumpId.
            if (openScreenAdData.needShowAd() == false) return@tryLaunchIO

            val openScreenAd = RxApiCup.getOpenScreenAdDetail(openScreenAdData.unijumpId).tryAwait { null }

            // Qualified with this@HomeViewModelNew because the local val openScreenAd shadows the
            // LiveData property.
            this@HomeViewModelNew.openScreenAd.postValue(Pair(openScreenAdData, openScreenAd))

        }


    }

    fun checkSign(viewModel: MainViewModel, fragment: Fragment) {
        // The observer gets this view model and the MainViewModel; every call registers another
        // observer on the fragment's lifecycle.
        fragment.lifecycle.addObserver(CheckSignObserver(this, viewModel))
    }


    /**
     * Each of these is posted null when its request fails, so observers must treat null as "no
     * data".
     */
    val goodLifeBean: MutableLiveData<GoodLifeListBean?> = MutableLiveData()
    val serviceLifeBean: MutableLiveData<JumpServiceBean?> = MutableLiveData()
    val projectBean: MutableLiveData<OrgListBean?> = MutableLiveData()

    fun getGoodLifeData(orgId: Int) {

        viewModelScope.tryLaunchIO({ }) {

            val goodLifeList = RxApiCup.getGoodLifeTypeList().tryAwait { null }

            if (goodLifeList == null) {
                this@HomeViewModelNew.goodLifeBean.postValue(null)
                return@tryLaunchIO
            }

            // Requests run one after another, one per catalog; three catalogs mean three extra
            // requests before anything is posted. A failed list leaves only that catalog's
            // serviceList null.
            goodLifeList.catalogList.forEach {

                val id = it.id

                val goodLifeBeans = RxApiCup.getGoodLifeServiceList(id, orgId).tryAwait { null }

                // 设置每个 bean 的 serviceList
                it.serviceList = goodLifeBeans
            }

            this@HomeViewModelNew.goodLifeBean.postValue(goodLifeList)

        }
    }

    fun getGoodLifeServiceData(orgId: Int) {

        viewModelScope.tryLaunchIO({ }) {

            val goodLifeServiceList = RxApiCup.getService(orgId).tryAwait { null }

            // Both branches post the awaited result as is, null on failure.
            if (goodLifeServiceList != null) {
                this@HomeViewModelNew.serviceLifeBean.postValue(goodLifeServiceList)
            } else {
                this@HomeViewModelNew.serviceLifeBean.postValue(null)
            }

        }
    }

    fun getProjectId(orgId: Int) {
        viewModelScope.tryLaunchIO({ }) {

            val projectIdList = RxApiCup.getOrgList(orgId).tryAwait { null }
            if (projectIdList != null) {
                // An empty list is handled like a failure, so observers see null both for errors
                // and for zero entries.
                if (projectIdList.list.size > 0) {
                    projectBean.postValue(projectIdList)
                } else {
                    projectBean.postValue(null)
                }
            } else {
                projectBean.postValue(null)
            }

        }

    }


    /**
     * Has no initial value and receives the same HomeData instance up to twice per onLoadData
     * call.
     */
    val homeData = MutableLiveData<HomeData>()

    fun onLoadData() {

        viewModelScope.tryLaunchIO({ }) {

            // One mutable object is filled from the cache and then overwritten section by section
            // from the network, so the second post reflects network results.
            val home = HomeData()

            //========加载本地缓存========

            val localBanner = HomeLocalCache.getHomeBanner(BaseRequest.orgIdInt())

            // Empty cached lists are skipped, leaving those fields at HomeData's defaults.
            if (localBanner?.isNotEmpty() == true) {
                home.banner = localBanner
            }

            val localServiceIcon = HomeLocalCache.getServiceIcon()

            if (localServiceIcon?.isNotEmpty() == true) {
                home.serviceIcons = localServiceIcon
            }


            val localServicePhone = HomeLocalCache.getServicePhone()

            if (localServicePhone != null) {
                home.servicePhone = localServicePhone
            }


            val localTopics = HomeLocalCache.getHomeTopics()

            if (localTopics != null) {
                home.topics = localTopics
            }


            val localActives = HomeLocalCache.getHomeActiveList()

            if (localActives != null) {
                home.actives = localActives
            }


            // Cached news is always read under the fixed key "17", matching the key used when it
            // is saved below.
            val localNews = HomeLocalCache.getHomeNewsList("17")


            if (localNews != null) {
                home.news = localNews
            }

            // Posting only when some section is present keeps an empty cache from producing an
            // empty first render.
            if (home.isNotEmpty()){
                homeData.postValue(home)
            }


            // Waits 300 ms after the cached post before the first network request starts.
            delay(300)

            //========加载网络========

            val netBanner = RxApiCup.getHomeDynamicAds().tryAwait { null }

            if (netBanner?.adInfo != null) {
                home.banner = netBanner.adInfo
                HomeLocalCache.saveHomeBanner(netBanner.adInfo, BaseRequest.orgIdInt())
            } else {
                // A failed request clears the section instead of keeping the cached value, so that
                // section is missing from the second post.
                home.banner = null
            }


            val netServiceIcon = RxApiCup.getHomeServiceIcon().tryAwait { null }

            if (netServiceIcon?.allIcons != null) {
                home.serviceIcons = netServiceIcon.allIcons
                HomeLocalCache.saveServiceIcon(netServiceIcon.allIcons)
            } else {
                home.serviceIcons = null
            }


            val netServicePhone = RxApiCup.getHomeServicePhone().tryAwait { null }

            if (netServicePhone != null) {
                home.servicePhone = netServicePhone
                HomeLocalCache.saveServicePhone(netServicePhone)
            } else {
                home.servicePhone = null
            }


            val netTopics = RxApiCup.getHomeTopics().tryAwait { null }

            if (netTopics != null) {
                home.topics = netTopics
                HomeLocalCache.saveHomeTopics(netTopics)
            } else {
                home.topics = null
            }



            val activeBean = RxApiCup.getSignUpListDatas().tryAwait { null }

            if (activeBean == null) {
                home.actives = null
            } else {

                // The !! assumes a non-null list whenever the response is non-null; a null list
                // throws out of this block before anything else is posted.
                val list = activeBean.list!!
                for (i in list.indices) {
                    val activityId = list[i].activityId
                    val eventApplyBean = RxApiCup.getSignUpList(activityId.toString()).tryAwait { null }
                    // Activities whose signup request fails are skipped and keep their existing
                    // attachments.
                    val signups = eventApplyBean?.signupsList ?: continue

                    val attachments = ArrayList<SignupListBean.Attachment>()

                    for (j in signups.indices) {

                        // Each signup's avatar becomes one Attachment; for example, 4 signups
                        // append 4 image attachments to that activity.
                        val attachment = SignupListBean.Attachment()
                        attachment.imageUrl = signups[j].avatar
                        attachments.add(attachment)

                    }

                    // addAll appends, so attachments already present in the bean remain ahead of
                    // the new ones.
                    list[i].attachment.addAll(attachments)
                }

                home.actives = activeBean

                HomeLocalCache.saveHomeActiveList(activeBean)

            }




            val tabs = RxApiCup.getHomeNewsLabelList().tryAwait { null }


            if (tabs != null) {
                home.tabs = tabs
                HomeLocalCache.saveHomeTabs(tabs)
            } else {
                home.tabs = null
            }


            // The first tab's id picks the hot news topic, falling back to "17" when there are no
            // tabs; a null id on the first tab throws.
            val topicId = if (home.tabs?.isNotEmpty() == true) {
                home.tabs!![0].id!!
            }else {
                "17"
            }

            val hotNews = RxApiCup.getHomeHotNewsContentList(topicId).tryAwait { null }


            if (hotNews != null) {
                home.news = hotNews.sList
                // Saved under "17" even when topicId came from a tab, so the startup cache always
                // shows this last fetched list.
                HomeLocalCache.saveHomeNewsList("17", hotNews.sList)
            } else {
                home.news = null
            }


            // A second post happens only if at least one section survived the network phase.
            if (home.isNotEmpty()){
                homeData.postValue(home)
            }


        }
    }


    fun queryNextLevelGrowthValue(
        life: androidx.lifecycle.Lifecycle?,
        id: String,
        listener: OnLoadListener<LevelBean>?
    ) {
        // The id is appended to the request path, KefuBaseRequest supplies the request, and the
        // response is parsed into LevelBean for the listener, which may be null.
        OkGet.create(life, "https://api.example/member-integral/growthvaluerecord/queryNextLevelGrowthValue/" + id)
            .setOnLoadListener(
                SimpleModelLoadListener.create(
                    LevelBean::class.java,
                    listener
                )
            ).setReqeust(KefuBaseRequest()).start()
    }

    fun refreshSearchAdKey() {
        OkPost<SearchHotBean>(ApiCup.Url.COMMODITY_SEARCH_HOT)
            .putParams("userScene", "0")
            .setOnLoadListener(
                SimpleModelLoadListener.create(
                    SearchHotBean::class.java,
                    object : OnLoadListener<SearchHotBean>() {
                        override fun onSuccess(searchHotBean: SearchHotBean) {
                            // The new key is saved first, and the value read back from SpHelper is
                            // posted, so the LiveData always matches what is stored.
                            SpHelper.saveRecommendKey(searchHotBean.ad)
                            searchAdKey.postValue(SpHelper.getRecommendKey())
                        }

                        override fun showToastError(): Boolean {
                            return false
                        }
                    })
            ).start()
    }


    fun requestMessageNum(fragment: Fragment) {
        val userInfoService = RouterLogin.getUserInfoService()
        // The unread count request is sent only for logged-in users, bound to the fragment's
        // lifecycle, with RequestMessageNumListener handling the result.
        if (userInfoService.isLogin) {
            ApiCup.get().getUnReadMessNum(
                fragment.lifecycle, RequestMessageNumListener()
            )
        }
    }

}
