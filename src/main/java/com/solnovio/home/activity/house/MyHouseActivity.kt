/*
 * Shows a pull-to-refresh list of communities fetched for the KefuIdBean id stored through
 * SpHelper. onInitStart styles the status bar, builds the list with its empty view, wires back and
 * refresh, then loads once; each later pull-down runs the same load. Each load shows a loading
 * indicator, and every outcome (no stored id, success or error) ends the refresh animation and
 * dismisses it.
 */
package com.solnovio.home.activity.house

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.solnovio.home.R
import com.solnovio.home.adapter.MyHouseAdapter
import com.solnovio.home.bean.CommunityBean
import com.solnovio.home.http.ApiCup
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.sharedprefer.SpHelper
import kotlinx.android.synthetic.main.act_my_house.*
import java.util.ArrayList

@Route(path = "/home/my_house")
class MyHouseActivity : ActivityCommon() {

    var mAdapter: MyHouseAdapter? = null

    private fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        // With load-more off, pull-down refresh is the only gesture that triggers onLoadData.
        smartRefresh.setEnableLoadMore(false)
        smartRefresh.setOnRefreshListener {
            onLoadData()
        }
    }

    private fun initRecycleView() {
        val manager = LinearLayoutManager(this)
        recycleView.layoutManager = manager
        // The adapter starts with no data, so the empty view below is what shows until setNewData
        // supplies rows.
        mAdapter = MyHouseAdapter(R.layout.house_item, null)
        recycleView.adapter = mAdapter
        recycleView.isFocusableInTouchMode = false
        val emptyView = LayoutInflater.from(this).inflate(R.layout.house_empty_view, null, false)
        mAdapter?.setEmptyView(emptyView)
    }


    private fun onLoadData() {
        showLoading()
        // With no stored KefuIdBean no request is sent, which is why the else branch must still
        // end the refresh and dismiss the loading indicator.
        if (SpHelper.getKeFu()
                .hasKey(KefuIdBean::class.java.simpleName)
        ) {
            val kefuBean = SpHelper.getKeFu().readObject(KefuIdBean::class.java.simpleName, KefuIdBean::class.java)

            ApiCup.get().getCommunity(this, kefuBean.id, object : OnLoadListener<ArrayList<CommunityBean>>() {
                override fun onSuccess(bean: ArrayList<CommunityBean>?) {
                    // A null result keeps whatever list is already shown; an empty one clears it.
                    if (bean != null) {
                        mAdapter?.setNewData(bean)
                    }
                    smartRefresh.finishRefresh()
                    dismissLoading()
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    smartRefresh.finishRefresh()
                    dismissLoading()
                }
            })
        } else {
            smartRefresh.finishRefresh()
            dismissLoading()
        }
    }

    override fun getRootViewResID(): Int {
        return R.layout.act_my_house
    }

    override fun onInitStart() {
        val immersionBar = immersinBar
        if (null != immersionBar) {
            immersionBar.statusBarDarkFont(true)
            immersionBar.init()
        }
        // The list is built before the first load because onSuccess writes into mAdapter; loading
        // after initRecycleView keeps that first result from being dropped.
        initRecycleView()
        initListener()
        onLoadData()
    }
}
