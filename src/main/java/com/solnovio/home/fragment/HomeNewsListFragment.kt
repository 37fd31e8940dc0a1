/*
 * Shows one news label's articles as a page inside a larger home screen, with pull-to-refresh and
 * paged load-more. When the page is first shown to the user, it reads a locally cached list for
 * the label and posts it through newsContentData; the same LiveData later carries network results
 * from onLoadData, while load-more results go through newsListMoreData. Cache and network work run
 * in IO coroutines and hand results to the main thread with postValue. After each content state,
 * the fragment works out a pixel height, stores it under its tab position in
 * HomeNewsFragmentHeight and pushes the whole map to the activity-scoped MainViewModel.
 */
package com.solnovio.home.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterHome
import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solnovio.common.refresh.FragmentRefreshList
import com.solnovio.home.bean.HomeNewsListItemBean
import com.solnovio.home.bean.NewsLabelItemBean
import com.solnovio.home.fragment.home.HomeLocalCache
import com.solnovio.home.fragment.home.provider.HomeHotProvider
import com.solnovio.home.fragment.home.provider.HomeNewsFlowMoreProvider
import com.solnovio.home.http.RxApiCup
import com.solnovio.home.utils.HomeNewsFragmentHeight
import com.solnovio.plank.ext.tryLaunchIO
import com.solnovio.plank.loadsir.WrapErrorCallBack
import com.solnovio.plank.model.MainViewModel

class HomeNewsListFragment : FragmentRefreshList() {

    var cacheHomeNewsList: List<HomeNewsListItemBean>? = null
    lateinit var item: NewsLabelItemBean
    private var position: Int = 0
    /**
     * When true, a String entry is appended after the list on every content refresh; it is
     * rendered by HomeNewsFlowMoreProvider.
     */
    var isMore: Boolean? = false
    override fun enableRefresh(): Boolean {
        return true
    }

    override fun enableLoadMore(): Boolean {
        return true
    }

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        // A missing "item" falls back to an empty NewsLabelItemBean, so later reads of item.id
        // never hit an uninitialized lateinit.
        item = bundle?.getParcelable("item") ?: NewsLabelItemBean()
        position = bundle?.getInt("index") ?: 0
        isMore = bundle?.getBoolean("isMore", false)
    }

    override fun initAdapter(view: RecyclerView?, adapter: MultiTypeAdapter<*>?) {
        adapter?.register(HomeNewsListItemBean::class.java, HomeHotProvider().apply {
            // The item id is a String and is converted to an Int before the shareable web view is
            // opened.
            setOnItemClickListener { position, data ->
                RouterService.getTransferService().jumpWebViewHaveShare(Integer.valueOf(data.id), 1)
            }
        })
        adapter?.register(String::class.java, HomeNewsFlowMoreProvider().apply {
            // Opens the full news list for the same label this fragment shows.
            this.setOnItemClickListener { position, t ->
                RouterHome.homeNewsList().withAll(bundleOf("item" to item))
                    .navigation()
            }
        })
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        lifecycleScope.tryLaunchIO {
            cacheHomeNewsList = HomeLocalCache.getHomeNewsList(item.id)
            // An empty or missing cache posts a non-error, non-success state, so the observer
            // shows the empty callback until the network answers.
            if (cacheHomeNewsList.isNullOrEmpty().not()) {
                newsContentData.postValue(HomeNewsState(loadSuccess = true, data = cacheHomeNewsList))
            } else {
                newsContentData.postValue(HomeNewsState(loadSuccess = false))
            }
        }
        // LiveData keeps its latest value, so this observer still receives a state that was posted
        // before it was attached.
        newsContentData.observe(this, object : Observer<HomeNewsState> {
            override fun onChanged(it: HomeNewsState?) {
                if (it?.loadError == true) {
                    showLoadSirEmpty()
                    height = UIUtils.dip2px(325.0)
                } else {
                    if ((it?.data?.size ?: 0) >= 1) {
                        adapter.refresh(it?.data)
                        if (isMore!!) {
                            adapter.add("更多资讯")
                        }
                        firstLoadSuccess()
                        // One dip2px(225) row per item plus dip2px(100) for the rest; for example,
                        // 5 items give dip2px(225) × 5 + dip2px(100).
                        height =
                            UIUtils.dip2px(225.0) * (it?.data?.size ?: 1) + UIUtils.dip2px(100.0)
                    } else {
                        showLoadSirEmpty()
                        height = UIUtils.dip2px(325.0)
                    }
                }
                // The map is keyed by tab position, so each sibling page keeps its own height in
                // the shared map.
                HomeNewsFragmentHeight.fragmentHeight.put(position, height)
                mainViewModel.newsHeight.postValue(HomeNewsFragmentHeight.fragmentHeight)
            }
        })
        newsListMoreData.observe(this, object : Observer<HomeNewsState> {
            override fun onChanged(it: HomeNewsState?) {
                if (it?.loadError == true) {
                    // Passing an error here lets the refresh layout leave its loading-more state.
                    loadMoreError("")
                } else if (it?.loadSuccess == true) {
                    adapter.addAll(it.data)
                    loadMoreSuccess(it.data)
                }
            }
        })
    }


    private var newsContentData = MutableLiveData<HomeNewsState>()
    private var newsListMoreData = MutableLiveData<HomeNewsState>()

    override fun onInitRefreshLayout(layout: SmartRefreshLayout?) {
        // Nested scrolling is turned off so the list scrolls together with its enclosing
        // container.
        mRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Height used before any content state has arrived.
     */
    private var height = UIUtils.dip2px(230.0)
    override fun onLoadData() {
        // A refresh always restarts from the first page, so a later load-more asks for page 2.
        infoFlowPage = 1
        getHomeNewsContent()
    }

    private val mainViewModel by activityViewModels<MainViewModel>()
    var infoFlowPage = 1
    val pageSize = 5
    override fun onLoadMoreData() {
        super.onLoadMoreData()
        // The page number moves forward before the request. If the request fails, the step is
        // undone so the next load-more asks for the same page again.
        lifecycleScope.tryLaunchIO({
            // Handles failures in the outer coroutine itself, in which case the page step is also
            // rolled back.
            infoFlowPage -= 1
        }) {
            infoFlowPage += 1
            lifecycleScope.tryLaunchIO({
                infoFlowPage -= 1
                newsListMoreData.postValue(HomeNewsState(loadError = true))
            }) {
                val data =
                    RxApiCup.getHomeNewsContentList(item, infoFlowPage, pageSize).tryAwait {

                    }

                if (data != null && data.sList.size >= 0) {
                    newsListMoreData.postValue(HomeNewsState(loadSuccess = true, data = data.sList))
                } else {
                    // A failed page is always reported so the footer leaves the loading state.
                    infoFlowPage -= 1
                    newsListMoreData.postValue(HomeNewsState(loadError = true))
                }
            }
        }
    }

    private fun getHomeNewsContent() {
        lifecycleScope.tryLaunchIO({
            newsContentData.postValue(HomeNewsState(loadError = true))
        }) {
            val data =
                RxApiCup.getHomeNewsContentList(item, infoFlowPage, pageSize).tryAwait {

                }
            // Only a non-empty first page replaces the shown list and the cache, so an empty
            // response keeps any cached list on screen.
            if (data != null && data.sList.size > 0) {
                newsContentData.postValue(
                    HomeNewsState(loadSuccess = true, data = data.sList)
                )
                HomeLocalCache.saveHomeNewsList(item.id, data.sList)
            } else {
                // The error state is posted only when the cache is a non-null empty list; a null
                // cache posts nothing here.
                if (cacheHomeNewsList?.isEmpty() == true) {
                    newsContentData.postValue(
                        HomeNewsState(loadError = true)
                    )
                }
            }
        }
    }

    override fun isShowTitleBarBack(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun showLoadSirEmpty() {
        // The empty state shows WrapErrorCallBack, the same callback used for errors.
        mLoadService?.showCallback(WrapErrorCallBack::class.java)
    }

    override fun bindTitleBarText(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * loadError and loadSuccess are both false by default, so a state that sets neither is read as
     * "no data" by the content observer.
     */
    class HomeNewsState(
        val loadError: Boolean = false,
        val loadSuccess: Boolean = false,
        val data: List<HomeNewsListItemBean>? = null
    )
}
