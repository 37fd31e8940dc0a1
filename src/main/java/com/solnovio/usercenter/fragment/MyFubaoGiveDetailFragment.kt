/*
 * Lists FuBaoDetailBean records page by page using the FragmentRefreshList base class. Loading
 * follows the same cycle as the deal list: onLoadData resets pageRequest, onLoadMoreData advances
 * it, and loadGiveDetail calls getFuBaoAccountDetail. The listener then moves the base class into
 * its first-load or load-more state. Each callback branches on pageRequest.page as it stands when
 * the response arrives.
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
import com.solnovio.usercenter.bean.FuBaoDetailBean
import com.solnovio.usercenter.helper.UserCenterApiCup
import com.solnovio.usercenter.provider.MineFuBaoGiveDetailProvider
import com.solnovio.usercenter.request.UserCenterZzFuBaoDetailRequest

class MyFubaoGiveDetailFragment : FragmentRefreshList() {

    /**
     * Page state read and changed by both load paths and by the listener.
     */
    var pageRequest:UserCenterZzFuBaoDetailRequest = UserCenterZzFuBaoDetailRequest()
    override fun onInitRefreshLayout(refreshLayout: SmartRefreshLayout?) {
    }
    override fun initAdapter(view: RecyclerView?, adapter: MultiTypeAdapter<*>?) {
        // Binds FuBaoDetailBean rows to MineFuBaoGiveDetailProvider.
        adapter?.register(FuBaoDetailBean::class.java,MineFuBaoGiveDetailProvider())
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        mRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.usercenter_background))
        // Vertical layout, not reversed.
        val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false)
        mRecyclerView.layoutManager=manager
    }

    override fun onLoadData() {
        pageRequest.firstPage()
        loadGiveDetail()
    }

    private fun loadGiveDetail(){
        lifecycleScope.tryLaunch {
            UserCenterApiCup.get().getFuBaoAccountDetail(lifecycle,pageRequest,object :
                OnLoadListener<ArrayList<FuBaoDetailBean>>(){
                // A failure on page 1 shows the empty view. On a later page, prePage reverses the
                // nextPage call made before this request, so the next retry requests that page
                // again instead of skipping it.
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    if (pageRequest.page == 1) {
                        firstLoadEmpty()
                    }else {
                        pageRequest.prePage()
                        loadMoreError("暂无数据")
                    }
                }
                // Only page 1 can end in the empty state, and a non-empty page 1 replaces all
                // rows. Later pages append whatever arrives.
                override fun onSuccess(result: ArrayList<FuBaoDetailBean>?) {
                        if (pageRequest.page == 1) {
                            if (result.isNullOrEmpty()) {
                                firstLoadEmpty()
                            }else {
                                firstLoadSuccess()
                                adapter.refresh(result)
                            }
                        }else {
                            loadMoreSuccess(result)
                            adapter.addAll(result)
                        }
                }
            })
        }
    }

    override fun onLoadMoreData() {
        super.onLoadMoreData()
        // The cursor moves forward before loadGiveDetail reads it.
        pageRequest.nextPage()
        loadGiveDetail()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isShowTitleBar(): Boolean = false
}
