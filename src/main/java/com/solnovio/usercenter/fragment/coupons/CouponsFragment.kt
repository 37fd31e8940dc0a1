/*
 * Shows one tab of coupons, chosen by an int type: type 0 loads usable coupons through
 * getCommonSaleList, and type 1 loads invalid ones through getCommonInvalidSaleList. When the
 * activity is created, it builds the list, wires pull-to-refresh and load-more to one shared
 * PageRequest, then loads the first page. For type 0, a per-user cached first page is shown before
 * the response arrives. A page-1 response replaces the list and rewrites the cache, while later
 * pages are appended.
 */
package com.solnovio.usercenter.fragment.coupons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorvilin.base.utils.ToastUtils
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.http.request.BaseRequest
import com.solnovio.plank.http.request.PageRequest
import com.solnovio.plank.sharedprefer.SpHelper
import com.solnovio.usercenter.R
import com.solnovio.usercenter.adapter.CouponsFragmentAdapter
import com.solnovio.usercenter.bean.DiscountCommonBean
import com.solnovio.usercenter.bean.DiscountSettlementBean
import com.solnovio.usercenter.bean.QuanToUseBean
import com.solnovio.usercenter.helper.UserCenterApiCup
import kotlinx.android.synthetic.main.fragment_coupons.*

class CouponsFragment() : Fragment() {

    // Kept in the arguments, so the system can re-create the fragment with the no-argument
    // constructor after a rotation or a process restore.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    // Read from the arguments on every access, so requireArguments throws if the no-argument
    // constructor was used without arguments being set.
    val type: Int
        get() = requireArguments().getInt("type")

    // Shared by first load, refresh and load-more; its page value decides whether a response
    // replaces or extends the list.
    private val pageRequest = PageRequest()

    // Stays null until initRecycleView runs, and every use goes through ?. so early calls do
    // nothing.
    var mAdapter: CouponsFragmentAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_coupons, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter must exist before onFirstLoad, or the cached page set there would be dropped
        // by the null-safe call.
        initRecycleView()
        initListener()
        onFirstLoad()
    }

    private fun initListener() {

        smartRefresh.setOnRefreshListener {
            // Going back to the first page makes the next response replace the list and refresh
            // the cache instead of appending.
            pageRequest.firstPage()
            onLoadData()
        }
        smartRefresh.setOnLoadMoreListener() {
            onLoadMoreData()
        }
    }

    private fun initRecycleView() {
        recycleView.layoutManager = LinearLayoutManager(activity)
        // Starts with no data; type is passed to the adapter along with the item layout.
        mAdapter = CouponsFragmentAdapter(R.layout.frag_coupons_item, null, type)
        recycleView.adapter = mAdapter

        // Only type 0 reacts to tv_go_user; any type other than 0 or 1 gets no child-click
        // handling at all.
        when (type) {
            0 -> {
                mAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    val discountBean = adapter.data[position] as DiscountSettlementBean
                    when (view.getId()) {
                        R.id.iv_open -> {
                            // Flips the item's expanded flag in place, then redraws the whole list
                            // so the change shows.
                            discountBean.isOpen = !discountBean.isOpen
                            mAdapter?.notifyDataSetChanged()
                        }
                        R.id.tv_go_user -> {
                            UserCenterApiCup.get()
                                .getQuanToUse(
                                    lifecycle,
                                    discountBean.couponId,
                                    object : OnLoadListener<QuanToUseBean>() {
                                        override fun onSuccess(data: QuanToUseBean) {
                                            data.todoUse()
                                        }
                                    })
                        }

                    }
                }
            }
            1 -> {
                mAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    when (view.getId()) {
                        R.id.iv_open -> {
                            val discountBean = adapter.data[position] as DiscountSettlementBean
                            discountBean.isOpen = !discountBean.isOpen
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                }

            }
        }

        recycleView.isFocusableInTouchMode = false
        // Shown by the adapter whenever its data is empty, for example when page 1 comes back with
        // an empty list.
        val inflate = LayoutInflater.from(activity).inflate(R.layout.coupon_empty_view, null, false)
        mAdapter?.setEmptyView(inflate)

    }

    private fun onFirstLoad() {
        // Show the cached first page of usable coupons (type 0) until the fresh data arrives
        val discountBean = SpHelper.getSoonConfig()
            .readObject(BaseRequest.userId() + "WALLET_COUPON_CARD_NEW", DiscountCommonBean::class.java)
        // The cache is applied only to type 0; type 1 shows the empty view until its first
        // response.
        if (discountBean != null && type == 0) {
            mAdapter?.setNewData(discountBean.list)
        }
        pageRequest.firstPage()
        onLoadData()
    }

    private fun onLoadData() {
        when (type) {
            0 -> {

                UserCenterApiCup.get()
                    .getCommonSaleList(lifecycle, pageRequest, object : OnLoadListener<DiscountCommonBean>() {
                        override fun onSuccess(data: DiscountCommonBean?) {
                            if (data != null) {
                                // A first page overwrites both the saved cache and the list, so a
                                // refresh drops everything loaded earlier.
                                if (pageRequest.page == 1) {
                                    SpHelper.getSoonConfig().writeObject(
                                        BaseRequest.userId() + "WALLET_COUPON_CARD_NEW",
                                        data
                                    )
                                    mAdapter?.setNewData(data.list)
                                } else {
                                    // An empty later page leaves the list unchanged.
                                    if (data.list.size > 0)
                                        mAdapter?.addData(data.list)
                                }

                            }
                        }

                        // Calls the parent handler first, then shows a toast; the list keeps
                        // whatever it already held.
                        override fun onError(code: Int, error: String) {
                            super.onError(code, error)
                            ToastUtils.get().shortToast("加载错误，点击重试！")
                        }

                        override fun onFinish() {
                            super.onFinish()
                            // The same callback serves both gestures, so both indicators are
                            // closed no matter which one started the load.
                            smartRefresh.finishRefresh()
                            smartRefresh.finishLoadMore()
                        }
                    })
            }

            1 -> {
                UserCenterApiCup.get()
                    .getCommonInvalidSaleList(lifecycle, pageRequest, object : OnLoadListener<DiscountCommonBean>() {
                        // A null response leaves both the list and the cache untouched.
                        override fun onSuccess(data: DiscountCommonBean?) {
                            if (data != null) {
                                // Invalid coupons are cached under the per-user key too.
                                if (pageRequest.page == 1) {
                                    SpHelper.getSoonConfig().writeObject(
                                        BaseRequest.userId() + "WALLET_COUPON_CARD_INVALID",
                                        data
                                    )
                                    mAdapter?.setNewData(data.list)
                                } else {
                                    if (data.list.size > 0)
                                        mAdapter?.addData(data.list)
                                }

                            }
                        }

                        override fun onError(code: Int, error: String) {
                            super.onError(code, error)
                            ToastUtils.get().shortToast("暂无失效券")
                        }

                        // Closes both indicators, for the same reason as the type 0 branch.
                        override fun onFinish() {
                            super.onFinish()
                            smartRefresh.finishRefresh()
                            smartRefresh.finishLoadMore()
                        }
                    })
            }
        }
    }


    // Moves the shared request to the following page before loading, so onLoadData's page check
    // routes the result to addData.
    private fun onLoadMoreData() {
        pageRequest.nextPage()
        onLoadData()
    }

}
