/*
 * Shows one store's page: on first visibility it reads the store id from the hosting activity's
 * intent, sets up the category and goods lists, then chains network calls. The store details load
 * first. Their success fetches the top-level categories, whose selected entry fetches the
 * sub-categories, whose first entry creates the paged goods request and loads page one. That
 * request object is the state that refresh, load-more, sort buttons and sub-category clicks all
 * change before posting it again. The header also holds a title-bar search and a cart badge.
 */
package com.solnovio.commune.fragment

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvilin.base.net.HttpRequestParams
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterCommune
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.dorvilin.ui.adapter.multi.OnItemClickListener
import com.dorvilin.ui.factory.ViewTools
import com.frame.widget.redtip.BadgeView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout
import com.solnovio.common.view.GoodsImageView
import com.solnovio.commune.Api
import com.solnovio.commune.R
import com.solnovio.commune.adapter.OneStepAdapter
import com.solnovio.commune.adapter.TwoStepAdapter
import com.solnovio.commune.bean.CommodityListBeans
import com.solnovio.commune.bean.MainSortContainBean
import com.solnovio.commune.bean.MainSortSubContainBean
import com.solnovio.commune.bean.StoreDetailBean
import com.solnovio.commune.router.SoonRouterCommuneJump
import com.solnovio.commune.utils.CommonUtils
import com.solnovio.commune.utils.JianPanUtils
import com.solnovio.commune.view.ClearEditText
import com.solnovio.plank.bean.CommodityBean
import com.solnovio.plank.common.FragmentCommon
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.http.SimpleModelLoadListener
import com.solnovio.plank.http.SoonLifecyclePost
import com.solnovio.plank.http.request.BaseRequest
import com.solnovio.plank.http.request.PageRequest
import com.solnovio.plank.utils.GlideConnerUtils

/**
 * The router reaches this class at this path, and the hosting activity supplies the "storeId"
 * intent extra that is read on first visibility.
 */
@Route(path = "/commune/FragmentShopStore")
public open class FragmentShopStoreNew : FragmentCommon() {

    /**
     * Set only when the store detail call succeeds. Later calls parse its storeId with toInt,
     * which throws NumberFormatException for a non-numeric id.
     */
    private var mStoreInfo: StoreDetailBean.StoreInfo? = null
    /**
     * Created when a sub-category list arrives and replaced on each such load, so a new top-level
     * choice resets paging, sort flags and class. Until the first one exists, the ?. calls on it
     * skip paging and sort changes.
     */
    private var mGoodsRequest: GoodsReuqest? = null
    private var mAdapter: MultiTypeAdapter<CommodityBean>? = null
    var oneStepAdapter: OneStepAdapter? = null
    var twoStepAdapter: TwoStepAdapter? = null
    /**
     * Filled from the intent extra. A missing extra becomes the text "null", because toString is
     * applied to a nullable String.
     */
    var storeId = ""
    private var mStoreBean: StoreDetailBean? = null
    /**
     * Index of the top-level category that is marked checked and used for the sub-category fetch
     * after each load. This class only reads it.
     */
    var onePosition = 0
    /**
     * Index of the sub-category that is marked checked when its list is shown. This class only
     * reads it, while the first goods request always uses entry 0's class.
     */
    var twoPosition = 0
    private var mBadgeView: BadgeView? = null

    override fun getRootViewResID(): Int {
        return R.layout.fragment_shop_store_new
    }

    /**
     * Reloads from page one: firstPage resets paging on the shared request before it is posted,
     * and the result replaces the whole list instead of being appended.
     */
    private fun getGoodsData() {
        mGoodsRequest?.firstPage()
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SHOP_LIST_URL)
                .setReqeust(mGoodsRequest).setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans::class.java, object : OnLoadListener<CommodityListBeans>() {
                    override fun showToastError(): Boolean {
                        return true
                    }

                    override fun onSuccess(beans: CommodityListBeans?) {
                        // The refresh spinner is closed on success and on error alike.
                        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                        mAdapter?.refresh(beans?.list)
                    }

                    override fun onError(code: Int, error: String) {
                        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    }
                })).start()
    }

    /**
     * A new LinearLayoutManager is built on every read, since one manager instance can be attached
     * to only one RecyclerView.
     */
    private val layoutManager: RecyclerView.LayoutManager
        private get() = LinearLayoutManager(activity())

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Status bar setup failures are only printed, so they do not stop the page from
        // initialising.
        try {
            val immersionBar = activity().immersinBar
            immersionBar.statusBarDarkFont(false)
            immersionBar.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            storeId = activity?.intent?.getStringExtra("storeId").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // initView runs before getStoreDetail because the network callbacks write into the
        // adapters and the refresh layout that it sets up.
        initView()
        getStoreDetail()


    }

    private fun getOneStep() {
        // With no store id there is nothing to query, so a toast is shown and the loading chain
        // stops here.
        if (mStoreInfo?.storeId.isNullOrEmpty()) {
            ToastUtils.get().shortToast("店铺Id不存在")
            return
        }
        // The third putParams argument is whether the parsed id is positive; for example, storeId
        // "12" gives 12 and true.
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_MAIN_SORT)
                .putParams("storeId", mStoreInfo?.storeId!!.toInt(), mStoreInfo?.storeId!!.toInt() > 0)
                .setOnLoadListener(SimpleModelLoadListener.create(MainSortContainBean::class.java, object : OnLoadListener<MainSortContainBean>() {
                    override fun onSuccess(mainSortContainBean: MainSortContainBean) {
                        showOneStepInfo(mainSortContainBean)
                        // Only a non-empty list goes on. The entry at onePosition is checked in
                        // the data, and its goodsClassId starts the sub-category request; with
                        // onePosition 0 and classes [A, B], A is checked and A's id is sent.
                        if (mainSortContainBean.goodsClasses.size > 0) {
                            mainSortContainBean.goodsClasses[onePosition]?.isChecked = true
                            val mainSortBean: MainSortContainBean.MainSortBean? = mainSortContainBean.goodsClasses[onePosition]
                            val classId: Int = mainSortBean?.goodsClassId!!
                            getTwoStepData(classId)
                        }
                    }
                })).start()
    }

    private val searchContent: String
        private get() {
            // The typed text is used first. When it is empty, the hint stands in unless it is
            // empty or equals the default placeholder literal, so an untouched box yields "". For
            // example, empty text and the hint "socks" give "socks".
            var info = if (StringUtils.isEmpty(requireView().findViewById<ClearEditText>(R.id.et_title_bar_search).text.toString())) "" else requireView().findViewById<ClearEditText>(R.id.et_title_bar_search).text.toString()
            val hint = if (StringUtils.isEmpty(requireView().findViewById<ClearEditText>(R.id.et_title_bar_search).hint.toString())) "" else requireView().findViewById<ClearEditText>(R.id.et_title_bar_search).hint.toString()
            if (TextUtils.isEmpty(info)) {
                info = if (!TextUtils.isEmpty(hint) && "搜索你想要的" != hint) {
                    hint
                } else {
                    ""
                }
            }
            return info
        }

    private fun getStoreDetail() {
        val longitude: String = BaseRequest.longitude()
        val latitude: String = BaseRequest.latitude()
        SoonLifecyclePost.create(getLifecycle(), Api.Method.APP_INDEX_STORE_MESSAGE).putParams("storeId", storeId)
                .putParams("longitude", longitude)
                .putParams("latitude", latitude)
                .setOnLoadListener(SimpleModelLoadListener.create(StoreDetailBean::class.java, object : OnLoadListener<StoreDetailBean>() {
                    override fun onSuccess(storeDetailBean: StoreDetailBean) {
                        mStoreBean = storeDetailBean
                        // Storing storeInfo before getOneStep matters, because getOneStep and
                        // every later call read the id from mStoreInfo, not from the storeId
                        // field.
                        mStoreInfo = storeDetailBean.storeInfo
                        getOneStep()
                    }

                    // Runs after success or failure, so the name view is always updated. If the
                    // store info is null, the text becomes empty.
                    override fun onFinish() {
                        super.onFinish()
                        showStoreInfo()
                    }
                })).start()
    }

    private fun getTwoStepData(goodsClassId: Int) {
        // The endpoint depends on the parsed store id. A positive id such as 12 selects
        // COMMODITY_MAIN_SORT_SUB_NO_BRAND and passes true as the third putParams argument. Any
        // other id selects COMMODITY_MAIN_SORT_SUB with false.
        SoonLifecyclePost.create(getLifecycle(), if (mStoreInfo?.storeId!!.toInt() > 0) Api.Method.COMMODITY_MAIN_SORT_SUB_NO_BRAND else Api.Method.COMMODITY_MAIN_SORT_SUB)
                .putParams("storeId", mStoreInfo?.storeId!!.toInt(), mStoreInfo?.storeId!!.toInt() > 0)
                .putParams("goodsClassId", goodsClassId)
                .setOnLoadListener(SimpleModelLoadListener.create(MainSortSubContainBean::class.java, object : OnLoadListener<MainSortSubContainBean>() {
                    override fun onSuccess(mainSortSubContainBean: MainSortSubContainBean) {
                        showTwoStepInfo(mainSortSubContainBean)
                        // A non-empty sub-category list builds a fresh request from the store id
                        // and the first sub-category's class, then loads page one. An empty list
                        // leaves the previous request and goods as they were.
                        if (mainSortSubContainBean.dataList.size > 0) {
                            mGoodsRequest = GoodsReuqest(mStoreInfo?.storeId!!, mainSortSubContainBean.dataList[0].goodsClassId)
                            getGoodsData()
                        }
                    }
                })).start()
    }

    /**
     * The 13dp side padding is converted to pixels for the goods list. Each goods row opens its
     * detail page with that row's vipGoodsUrl and goodsId.
     */
    private fun initAdapter(view: RecyclerView, adapter: MultiTypeAdapter<CommodityBean>) {
        val padding = UIUtils.dip2px(13.0)
        view.setPadding(padding, 0, padding, 0)
        adapter.register(CommodityBean::class.java, GoodsProvider().setOnItemClickListener(object : OnItemClickListener<CommodityBean> {
            override fun onItemClick(position: Int, item: CommodityBean) {
                SoonRouterCommuneJump.jumpGoodsDetails(item.vipGoodsUrl, item.goodsId)
            }

        }))
    }

    private fun initView() {
        //初始化一级分类adapter
        val manager = LinearLayoutManager(activity?.applicationContext!!, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_h).layoutManager = manager
        oneStepAdapter = OneStepAdapter(R.layout.one_step_item, null)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_h).adapter = oneStepAdapter
        // A top-level click starts the sub-category load first, then checks only the clicked
        // index; clicking index 2 of 4 sets the flags to false, false, true, false. The whole list
        // is redrawn because several rows change.
        oneStepAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            val item = oneStepAdapter?.getItem(i)
            getTwoStepData(item?.goodsClassId!!)
            for (index in (oneStepAdapter?.data)?.indices!!) {
                (oneStepAdapter?.data!![index] as MainSortContainBean.MainSortBean).isChecked = (index == i)
            }
            oneStepAdapter?.notifyDataSetChanged()
        }
        //初始化二级分类adapter
        val manager1 = LinearLayoutManager(activity?.applicationContext!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_v).layoutManager = manager1
        twoStepAdapter = TwoStepAdapter(R.layout.two_step_item, null)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_v).adapter = twoStepAdapter
        // A sub-category click keeps the current request, so its sort flags survive. Only classId
        // changes before page one is reloaded.
        twoStepAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            val item = twoStepAdapter?.getItem(i)
            mGoodsRequest?.setClassIdAndType(item?.goodsClassId!!)
            getGoodsData()
            for (index in (twoStepAdapter?.data)?.indices!!) {
                (twoStepAdapter?.data!![index] as MainSortSubContainBean.MainSortSub).isChecked = (index == i)
            }
            twoStepAdapter?.notifyDataSetChanged()
        }


        mAdapter = MultiTypeAdapter()
        (requireView().findViewById<RecyclerView>(R.id.recyclerView_goods).getItemAnimator() as SimpleItemAnimator?)?.setSupportsChangeAnimations(false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_goods).setLayoutManager(layoutManager)
        initAdapter(requireView().findViewById<RecyclerView>(R.id.recyclerView_goods), mAdapter!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_goods).setAdapter(mAdapter)

        // Pull-to-refresh reloads page one with the current request, while load-more asks for the
        // next page.
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getGoodsData()
            }
        })

        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                onLoadMoreData()
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            activity?.finish()
        })
        requireView().findViewById<ImageView>(R.id.iv_title_bar_right).setOnClickListener(View.OnClickListener {
            RouterCommune.jumpShopCar().navigation()
        })
        requireView().findViewById<ClearEditText>(R.id.et_title_bar_search).clearFocus()
        // Besides the badge, this call installs the search action listener on the title bar.
        setGoodsCarNumber()


        val tvSaleNum = requireView().findViewById<RelativeLayout>(R.id.rl_sale_num)
        tvSaleNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The sales button toggles the sales order, clears the price order and then
                // reloads page one.
                mGoodsRequest?.saleSort()
                getGoodsData()

            }
        })

        val tvSalePrice = requireView().findViewById<RelativeLayout>(R.id.rl_sale_price)
        tvSalePrice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The price button toggles the price order, clears the sales order and then
                // reloads page one.
                mGoodsRequest?.priceSort()
                getGoodsData()

            }
        })

    }

    /**
     * 跳到商品列表页
     *
     * @param searchString 搜索内容
     */
    private fun jumpToCommodityList(searchString: String) {
        RouterCommune.jumpSearchStoreResult(searchString,storeId.toString()).navigation()
        JianPanUtils.hideIme(activity())
    }

    private fun onLoadMoreData() {
        // nextPage advances the shared request's page before it is posted, and the results are
        // appended. The load-more indicator is closed on both outcomes.
        mGoodsRequest?.nextPage()
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SHOP_LIST_URL)
                .setReqeust(mGoodsRequest).setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans::class.java, object : OnLoadListener<CommodityListBeans>() {
                    override fun showToastError(): Boolean {
                        return true
                    }

                    override fun onSuccess(commodityListBeans: CommodityListBeans) {
                        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
                        // A null or empty page appends nothing and leaves the list unchanged.
                        if (commodityListBeans.list != null && !commodityListBeans.list.isEmpty()) {
                            mAdapter?.addAll(commodityListBeans.list)
                        }
                    }

                    override fun onError(code: Int, error: String) {
                        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
                    }
                })).start()
    }

    private fun setGoodsCarNumber() {
        //设置购物车的数字
        if (SoonRouterCommuneJump.getShopCarNum() > 0) {
            requireView().findViewById<TextView>(R.id.tv_dot_number) .setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_dot_number).setText(if (SoonRouterCommuneJump.getShopCarNum() > 99) "99+" else SoonRouterCommuneJump.getShopCarNum().toString() + "")
        } else {
            requireView().findViewById<TextView>(R.id.tv_dot_number) .setVisibility(View.INVISIBLE)
        }

        // The keyboard's search action is always consumed by returning true, and an empty query
        // shows a toast instead of navigating. Other actions return false, so their default
        // handling goes on.
        requireView().findViewById<ClearEditText>(R.id.et_title_bar_search).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchString = searchContent
                if (!TextUtils.isEmpty(searchString)) {
                    jumpToCommodityList(searchString)
                } else {
                    ToastUtils.get().shortToast("请输入想要搜索的内容")
                }
                return@OnEditorActionListener true
            }
            false
        })
    }

    private fun showOneStepInfo(bean: MainSortContainBean) {
        // setNewData replaces the top-level list. getOneStep then marks the checked flag on the
        // same item objects.
        oneStepAdapter?.setNewData(bean.goodsClasses)
    }

    private fun showStoreInfo() {
        requireView().findViewById<TextView>(R.id.tv_shop_name).text = mStoreInfo?.storeName?.toString() ?: ""
        // The shop image gets an empty URL, the same default drawable for both drawable arguments,
        // and 10 as the corner argument.
        GlideConnerUtils.setImageViewConner(activity?.applicationContext!!, "", requireView().findViewById<ImageView>(R.id.iv_shop), 10, R.drawable.commune_dp_mr_touxiang, R.drawable.commune_dp_mr_touxiang)
    }

    private fun showTwoStepInfo(bean: MainSortSubContainBean) {
        // an empty sub category list has no item to mark
        if (twoPosition < bean.dataList.size) {
            bean.dataList[twoPosition].isChecked = true
        }
        twoStepAdapter?.setNewData(bean.dataList)
    }

    /**
     * A paged goods query. Its sort flags use isNone -1, isDown 0 and isUp 1, and each sort method
     * clears the other flag, so exactly one of salesSort and priceSort is sent at any time.
     */
    private class GoodsReuqest : PageRequest {
        override fun addRequestParams(params: HttpRequestParams) {
            super.addRequestParams(params)
            // With the starting values, the first request already sends salesSort 0 (isDown) and
            // omits priceSort. Removing a key drops a sort that the other button has cleared.
            if (saleState != isNone) {
                params.putParams("salesSort", saleState)
            } else {
                params.removeParams("salesSort")
            }
            if (priceState != isNone) {
                params.putParams("priceSort", priceState)
            } else {
                params.removeParams("priceSort")
            }
            // classId is sent only when positive, and classType is left out at its default of -1.
            // storeId is always sent.
            if (classId > 0) {
                params.putParams("classId", classId)
            }
            if (classType > 0) {
                params.putParams("classType", classType)
            }
            params.putParams("storeId", storeId)
        }

        /**
         * 销量状态
         */
        var saleState = 0
            private set

        /**
         * From 0 (isDown) or -1 (isNone) the sales flag becomes 1 (isUp), and from isUp it becomes
         * 0; so, starting at 0, clicks give 1, 0, 1. The price flag is reset to isNone.
         */
        fun saleSort() {
            saleState = if (saleState == isUp) {
                isDown
            } else {
                isUp
            }
            priceState = isNone
        }

        /**
         * 价格状态
         */
        var priceState = -1
            private set

        /**
         * The price flag toggles the same way: from the start value -1, clicks give 1, 0, 1. The
         * sales flag becomes isNone, so the next sales click gives 1.
         */
        fun priceSort() {
            priceState = if (priceState == isUp) {
                isDown
            } else {
                isUp
            }
            saleState = isNone
        }

        /**
         * 门店id
         */
        var storeId = ""

        /**
         * 二级分组id
         */
        var classId = 0

        /**
         * 分组Type
         */
        var classType = -1

        /**
         * Only classId is replaced. classType and the sort flags stay, and paging is reset later
         * by the firstPage call in getGoodsData.
         */
        fun setClassIdAndType(classId: Int) {
            this.classId = classId
        }

        /**
         * @param storeId 门店id
         * @param classId 对应二级类型id
         */
        constructor(storeId: String, classId: Int) {
            this.storeId = storeId
            this.classId = classId
        }

        companion object {
            /**
             * 无状态
             */
            const val isNone = -1

            /**
             * 降序
             */
            const val isDown = 0

            /**
             * 升序
             */
            const val isUp = 1
        }
    }

    private class GoodsProvider : ItemViewProvider<CommodityBean>() {
        override fun getItemLayoutId(): Int {
            return R.layout.commune_item_shop_store_goods_list
        }

        /**
         * An exchange item shows changePrice with the credits label visible. Otherwise a VIP item
         * shows vipPriceShow, but only when the user's credits count is above zero, and every
         * other item shows currentPriceShow. The flag passed to setPriceSize is false only for
         * exchange items.
         */
        protected override fun convert(holder: MultiItemViewHolder, item: CommodityBean, position: Int) {
            val view = holder.getView(R.id.goodsView) as GoodsImageView
            val name = holder.getView(R.id.tv_name) as TextView
            val price = holder.getView(R.id.tv_price) as TextView
            val userCredits = holder.getView(R.id.tv_userCredits) as TextView
            if (item.isExchange) {
                ViewTools.VISIBLE(userCredits)
                price.setText(CommonUtils.setPriceSize(item.changePrice, false))
                ViewTools.setText(userCredits, "粮票")
            } else if (item.isVipGoods && SoonRouterCommuneJump.getUserCredits() > 0) {
                ViewTools.GONE(userCredits)
                price.setText(CommonUtils.setPriceSize(item.vipPriceShow, true))
            } else {
                ViewTools.GONE(userCredits)
                price.setText(CommonUtils.setPriceSize(item.currentPriceShow, true))
            }
            name.text = item.name
            holder.setText(R.id.tv_sale_num, String.format("销量%s件", item.salenum))
            // A missing mainPhoto sends an empty URL, and each item flag is set on the image view
            // in the same call chain.
            view.setImageUrl(if (item.mainPhoto == null) "" else item.mainPhoto!!.middlePicUrl).setSellOut(item.isSellOut()).setTuanGoods(item.isTuanGoods).setHaiTaoGoods(item.isHaiTaoGoods).setActivityImage(item.activityImageUrl).setZeroGoods(item.isZeroGood).over()
        }
    }

}
