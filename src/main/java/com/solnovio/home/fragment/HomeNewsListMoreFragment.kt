/*
 * Shows a paged list of news items for one label. The label arrives in the fragment arguments and
 * feeds both the title bar and every request. A refresh fetches page 1 into newsListData, and
 * load-more fetches later pages into newsListMoreData. Observers registered on first visibility
 * read those states and either replace or extend the adapter, then report to the refresh-list base
 * class. getBundleData must run before onFirstUserVisible or any load, since each reads item.
 */
package com.solnovio.home.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.Dimens
import com.dorvilin.router.RouterService
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.dorvilin.ui.adapter.multi.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solnovio.common.refresh.FragmentRefreshList
import com.solnovio.home.R
import com.solnovio.home.bean.HomeNewsListItemBean
import com.solnovio.home.bean.NewsLabelItemBean
import com.solnovio.home.fragment.home.provider.HomeHotProvider
import com.solnovio.home.http.RxApiCup
import com.solnovio.plank.ext.tryLaunchIO

@Route(path = "/home/fragment_home/newslist")
class HomeNewsListMoreFragment : FragmentRefreshList() {

    /**
     * Stays uninitialized until getBundleData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: NewsLabelItemBean

    /**
     * The first page and later pages use separate holders so one replaces the list and the other
     * appends to it.
     */
    private var newsListData = MutableLiveData<HomeInfoFlowState>()
    private var newsListMoreData = MutableLiveData<HomeInfoFlowState>()

    /**
     * Holds the 1-based page last requested. A failed load-more steps it back, so a retry asks for
     * the same page: if page 3 fails, the value returns to 2 and the next load-more requests 3
     * again.
     */
    private var infoFlowPage: Int = 1

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        // Missing arguments fall back to a default bean rather than leaving item uninitialized.
        item = bundle?.getParcelable("item") ?: NewsLabelItemBean()
    }

    override fun getRootViewResID(): Int {
        return R.layout.home_fragment_news_list
    }

    override fun getSmartRefreshLayoutID(): Int {
        return R.id.smartRefresh
    }

    override fun getSwipeRecyclerViewID(): Int {
        return R.id.rv_items
    }

    override fun enableRefresh(): Boolean {
        return true
    }

    override fun enableLoadMore(): Boolean {
        return true
    }

    override fun initAdapter(view: RecyclerView?, adapter: MultiTypeAdapter<*>?) {
        adapter?.register(
            HomeNewsListItemBean::class.java,
            HomeHotProvider().setOnItemClickListener(object : OnItemClickListener<HomeNewsListItemBean> {
                override fun onItemClick(position: Int, item: HomeNewsListItemBean) {
                    // The item id is converted with Integer.valueOf before it is passed to the web
                    // view jump.
                    RouterService.getTransferService()
                        .jumpWebViewHaveShare(Integer.valueOf(item.id), 1)
                }
            })
        )
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        setTitleBarText(item.typeName)

        // A failed first page shows the empty state, while a success replaces all adapter
        // contents.
        newsListData.observe(this@HomeNewsListMoreFragment, Observer { state ->
            if (state?.loadMoreError == true) {
                firstLoadEmpty()
            } else if (state?.loadMoreSuccess == true) {
                adapter.refresh(state.data)
                firstLoadSuccess()
            }
        })

        newsListMoreData.observe(this@HomeNewsListMoreFragment, Observer { state ->
            if (state?.loadMoreError == true) {
                // A failed later page reports a load-more error with an empty message, and the
                // current items stay in place.
                loadMoreError("")
            } else if (state?.loadMoreSuccess == true) {
                // Later pages are appended, then handed to the base class, which can use them to
                // judge whether more remain.
                adapter.addAll(state.data)
                loadMoreSuccess(state.data)
            }
        })
    }

    override fun onInitRefreshLayout(layout: SmartRefreshLayout?) {
        // Nested scrolling is turned off on the list.
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first row gets top spacing, so the list has 15 mm above its first item
                // and 15 mm below every item.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = Dimens.setMm(15.0).toIntPx()
                }
                outRect.bottom = Dimens.setMm(15.0).toIntPx()
            }
        })
    }

    override fun onLoadData() {
        // Each refresh restarts paging so the next load-more asks for page 2.
        infoFlowPage = 1
        getHomeNewsContent()
    }

    private fun getHomeNewsContent() {
        lifecycleScope.tryLaunchIO({
            newsListData.postValue(HomeInfoFlowState(loadMoreError = true))
        }) {
            // A null awaited result is treated the same as a thrown failure and posts an error
            // state.
            RxApiCup.getHomeNewsContentList(item, infoFlowPage).tryAwait {}?.run {
                newsListData.postValue(HomeInfoFlowState(loadMoreSuccess = true, data = this.sList))
            } ?: newsListData.postValue(HomeInfoFlowState(loadMoreError = true))
        }
    }

    override fun onLoadMoreData() {
        super.onLoadMoreData()

        // the page is rolled back if the outer launch fails
        lifecycleScope.tryLaunchIO({
            infoFlowPage--
        }) {
            // The page is advanced before the request, so the outer rollback covers only this
            // launch. The request runs in its own inner launch, so a failed fetch rolls back the
            // page itself and posts loadMoreError.
            infoFlowPage++
            lifecycleScope.tryLaunchIO({
                infoFlowPage--
                newsListMoreData.postValue(HomeInfoFlowState(loadMoreError = true))
            }) {
                RxApiCup.getHomeNewsContentList(item, infoFlowPage).tryAwait {}?.run {
                    newsListMoreData.postValue(HomeInfoFlowState(loadMoreSuccess = true, data = this.sList))
                } ?: run {
                    // A null result also steps the page back, as a thrown failure does.
                    infoFlowPage--
                    newsListMoreData.postValue(HomeInfoFlowState(loadMoreError = true))
                }
            }
        }
    }

    /**
     * Each posted state sets at most one flag, and data accompanies only a success.
     */
    class HomeInfoFlowState(
        val loadMoreError: Boolean = false,
        val loadMoreSuccess: Boolean = false,
        val data: List<HomeNewsListItemBean>? = null
    )

    /**
     * The title bar shows item.typeName, which onFirstUserVisible sets, together with a back
     * button.
     */
    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
