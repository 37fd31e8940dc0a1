/*
 * Shows a paged list of FuBaoDealDetailBean rows on top of the FragmentRefreshList base class.
 * onLoadData resets pageRequest to its first page, and onLoadMoreData advances it. Both then call
 * loadDealData, which sends pageRequest through UserCenterApiCup. The listener feeds the result
 * back into the base class's first-load or load-more states. The callbacks read pageRequest.page
 * when the response arrives, not when the request was sent, so that shared value decides which
 * branch runs.
 */
package com.solnovio.usercenter.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solnovio.common.refresh.FragmentRefreshList
import com.solnovio.plank.ext.tryLaunch
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.usercenter.R
import com.solnovio.usercenter.bean.FuBaoDealDetailBean
import com.solnovio.usercenter.helper.UserCenterApiCup
import com.solnovio.usercenter.provider.MineFuBaoDealDetailProvider
import com.solnovio.usercenter.request.UserCenterZzFuBaoDetailRequest

class MyFubaoDealDetailFragment : FragmentRefreshList() {

    /**
     * Page cursor shared by the refresh path, the load-more path and the response callbacks.
     */
    var pageRequest: UserCenterZzFuBaoDetailRequest = UserCenterZzFuBaoDetailRequest()
    override fun onInitRefreshLayout(refreshLayout: SmartRefreshLayout?) {
    }

    override fun initAdapter(view: RecyclerView?, adapter: MultiTypeAdapter<*>?) {
        // Each FuBaoDealDetailBean item in the list is drawn by MineFuBaoDealDetailProvider.
        adapter?.register(FuBaoDealDetailBean::class.java, MineFuBaoDealDetailProvider())
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The list is laid out vertically in normal order.
        mRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.usercenter_background))
        val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.layoutManager = manager
    }

    override fun onLoadData() {
        pageRequest.firstPage()
        loadDealData()
    }

    private fun loadDealData() {
        lifecycleScope.tryLaunch {
            lifecycleScope.tryLaunch {
                UserCenterApiCup.get()
                    .getFuBaoAccountDealDetail(
                        lifecycle,
                        pageRequest,
                        object : OnLoadListener<ArrayList<FuBaoDealDetailBean>>() {
                            // A failed first page shows the empty state rather than an error. On a
                            // later page, prePage undoes the nextPage step taken in
                            // onLoadMoreData, so the next scroll asks for the same page again. For
                            // example, a failed page 3 is requested again.
                            override fun onError(code: Int, message: String?) {
                                super.onError(code, message)
                                if (pageRequest.page == 1) {
                                    firstLoadEmpty()
                                } else {
                                    pageRequest.prePage()
                                    loadMoreError("暂无数据")
                                }
                            }


                            // Page 1 with a null or empty result shows the empty state. A
                            // non-empty page 1 replaces the adapter contents through refresh, so a
                            // pull-to-refresh drops the old rows. Any later page is passed to
                            // loadMoreSuccess and appended.
                            override fun onSuccess(result: ArrayList<FuBaoDealDetailBean>?) {
                                if (pageRequest.page == 1) {
                                    if (result.isNullOrEmpty()) {
                                        firstLoadEmpty()
                                    } else {
                                        firstLoadSuccess()
                                        adapter.refresh(result)
                                    }
                                } else {
                                    loadMoreSuccess(result)
                                    adapter.addAll(result)
                                }
                            }
                        })
            }
        }
    }

    override fun onLoadMoreData() {
        // The base class runs first, then the cursor advances before the request is sent.
        super.onLoadMoreData()
        pageRequest.nextPage()
        loadDealData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isShowTitleBar(): Boolean = false
}
