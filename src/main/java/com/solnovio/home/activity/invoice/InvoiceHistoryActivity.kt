/*
 * Lists invoice history records for the house IDs passed in the "houseIds" extra, and opens a
 * record's bill image in a web page when its row is tapped. onInitStart builds the list before
 * wiring listeners, because the item click is attached through mAdapter and would be skipped while
 * it is still null. Records are fetched through queryBillingHistory on pull-to-refresh and on
 * every resume, and each non-empty result replaces the adapter's data.
 */
package com.solnovio.home.activity.invoice

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.RouterWeb
import com.solnovio.home.R
import com.solnovio.home.adapter.InvoiceHistoryAdapter
import com.solnovio.home.bean.InvoiceHistoryBean
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.ext.toast
import com.solnovio.plank.http.OnLoadListener
import kotlinx.android.synthetic.main.act_invoice_history.*

class InvoiceHistoryActivity : ActivityCommon(){

    companion object{
        /**
         * Starts the screen with the IDs as one string under the "houseIds" key, which
         * initRecycleView reads back.
         */
        fun goActivity(activity : FragmentActivity, houseIds: String){
            val intent = Intent(activity,InvoiceHistoryActivity::class.java)
            intent.putExtra("houseIds", houseIds)
            activity.startActivity(intent)
        }
    }

    var mAdapter: InvoiceHistoryAdapter? = null
    var propertyPayModel: PropertyPayModel? = null
    var houseIds: String = ""

    override fun getRootViewResID(): Int {
        return R.layout.act_invoice_history
    }

    override fun onInitStart() {
        getImmersinBar()?.apply {
            statusBarDarkFont(true)
        }?.let {
            it.init()
        }
        propertyPayModel = PropertyPayModel()
        this.initRecycleView()
        this.initListener()
    }

    private fun initListener() {
        smartRefresh.setOnRefreshListener {
            if (houseIds.isNotEmpty()){
                this.onLoadData()
            }
        }
        // Only pull-to-refresh is enabled, because the query takes no page argument and each call
        // reloads the whole list.
        smartRefresh.setEnableLoadMore(false)
        iv_back.setOnClickListener {
            finish()
        }
        mAdapter?.setOnItemClickListener { adapter, view, i ->
            val jpgUrl = adapter.data[i]  as InvoiceHistoryBean
            RouterWeb.getWebService()?.url("https://"+jpgUrl.billJPGUrl)?.jump()
        }
    }
    
    private fun initRecycleView() {
        val mLayoutManager = LinearLayoutManager(this)
        recycleView.setLayoutManager(mLayoutManager)
        mAdapter = InvoiceHistoryAdapter(R.layout.invoice_history_item, null)
        recycleView.setAdapter(mAdapter)
        recycleView.isFocusableInTouchMode = false
        // getStringExtra gives null when the extra is absent, and toString() then yields the text
        // "null", which is not empty and so still passes the load guards.
        houseIds = intent.getStringExtra("houseIds").toString()
    }

    private fun onLoadData() {
        propertyPayModel?.queryBillingHistory(this,houseIds,object : OnLoadListener<ArrayList<InvoiceHistoryBean>?>(){
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils.get().shortToast("查询发票历史失败,错误码:$code,msg:$msg")
                smartRefresh.finishRefresh()
            }

            override fun onSuccess(data: ArrayList<InvoiceHistoryBean>?) {
                try {
                    // A null or empty result keeps the rows already shown and only shows a toast.
                    if (data != null && data.size > 0) {
                        mAdapter?.setNewData(data)
                    }else{
                        toast(this, "暂无数据", false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after either branch, ending the refresh animation on success just as
                // onError does on failure.
                smartRefresh.finishRefresh()
            }

        })
    }

    // Reloads on each resume, so the list also updates after the user comes back from the opened
    // web page.
    override fun onResume() {
        super.onResume()
        if (houseIds.isNotEmpty()){
            this.onLoadData()
        }
    }
}
