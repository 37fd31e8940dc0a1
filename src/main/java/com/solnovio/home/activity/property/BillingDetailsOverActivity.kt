/*
 * Shows the line items of one property bill group, which is either a paid bill group or an invoice
 * group. The "fromType" extra, written by one of the two companion launchers, picks which.
 * onInitStart reads that mode first. Then initData deserializes the matching bean and fills the
 * location, title and amount header, and initView binds the list to the adapter for that mode.
 * Both modes share one layout, one RecyclerView and the same header views; only the bean field and
 * the adapter differ.
 */
package com.solnovio.home.activity.property

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnovio.home.R
import com.solnovio.home.adapter.BillingDetailsInvoiceAdapter
import com.solnovio.home.adapter.BillingDetailsOverAdapter
import com.solnovio.home.bean.InvoiceBean
import com.solnovio.home.bean.PayedDetailsBean
import com.solnovio.plank.common.ActivityCommon

/**
 * 已交账单详情页
 */
class BillingDetailsOverActivity : ActivityCommon() {

    override fun getRootViewResID(): Int {
        return R.layout.act_billing_details
    }

    /**
     * Set only when fromType is 0; initView hands its monthDtoList to the adapter.
     */
    var data: PayedDetailsBean.MonthDtoListBean? = null

    /**
     * Set only when fromType is 1; initView hands its detailList to the adapter.
     */
    var dataInvoice: InvoiceBean.GroupListBean? = null

    /**
     * 0  账单数据
     * 1  账单发票
     */
    private var fromType: Int = 0

    override fun onInitStart() {
        if (immersinBar != null) {
            immersinBar.statusBarDarkFont(true)
            immersinBar.init()
        }
        // Defaults to 0, so an intent without this extra is handled as paid bill data. It must be
        // read before initData and initView, since both branch on it.
        fromType = intent.getIntExtra("fromType", 0)
        // initData must run before initView, because it fills data or dataInvoice, which initView
        // then passes to the adapter.
        initData()
        initView()
        //初始化各种监听事件
        initListener()
    }

    /**
     * @Description: 各种占击事件
     */
    private fun initListener() {
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        //创建LinearLayoutManager 对象
        val layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = layoutManager
        // For any fromType other than 0 or 1, no adapter is attached and the list shows nothing.
        if (fromType == 0) {
            // The adapter is created with no items, and setNewData then supplies the rows from the
            // bean.
            mAdapter = BillingDetailsOverAdapter(R.layout.billing_details_adapter, null)
            findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter
            mAdapter?.setNewData(data?.monthDtoList)
        } else if (fromType == 1) {
            mInvoiceAdapter = BillingDetailsInvoiceAdapter(R.layout.billing_details_adapter, null)
            findViewById<RecyclerView>(R.id.recycleView).adapter = mInvoiceAdapter
            mInvoiceAdapter?.setNewData(dataInvoice?.detailList)
        }
        findViewById<RecyclerView>(R.id.recycleView).isFocusableInTouchMode = false
    }

    var mAdapter: BillingDetailsOverAdapter? = null

    var mInvoiceAdapter: BillingDetailsInvoiceAdapter? = null

    private fun initData() {
        // The location header is filled in both modes.
        val location = intent.getStringExtra("location")
        findViewById<TextView>(R.id.tv_location).text = location
        if (fromType == 0) {
            val serializableExtra = intent.getSerializableExtra("data")
            // Casts the extra back to the bean type that goActivity stored under "data".
            data = serializableExtra as PayedDetailsBean.MonthDtoListBean
            findViewById<TextView>(R.id.tv_title).text =
                    data?.groupName + "物业费"
            // The amount is prefixed with a yuan sign, so a groupAmount of 120.5 shows as
            // "￥120.5".
            findViewById<TextView>(R.id.tv_price).text = "￥${data?.groupAmount}"
        } else if (fromType == 1) {
            val serializableExtra = intent.getSerializableExtra("dataInvoice")
            dataInvoice = serializableExtra as InvoiceBean.GroupListBean
            // In invoice mode the title is built from payDate rather than a group name, followed
            // by 物业费.
            findViewById<TextView>(R.id.tv_title).text =
                    dataInvoice?.payDate + "物业费"
            findViewById<TextView>(R.id.tv_price).text = "￥${dataInvoice?.groupAmount}"
        }
    }

    companion object {
        /**
         * @param data PayedDetailsBean.MonthDtoListBean
         */
        fun goActivity(activity: FragmentActivity, location: String, data: PayedDetailsBean.MonthDtoListBean) {
            val intent = Intent(activity, BillingDetailsOverActivity::class.java)
            intent.putExtra("location", location)
            // The key "data" together with fromType 0 selects the paid-bill branch of initData and
            // initView.
            intent.putExtra("data", data)
            intent.putExtra("fromType", 0)
            activity.startActivity(intent)
        }

        /**
         * @param data InvoiceBean.GroupListBean
         */
        fun goActivityFromInvoice(activity: FragmentActivity, location: String, data: InvoiceBean.GroupListBean) {
            val intent = Intent(activity, BillingDetailsOverActivity::class.java)
            intent.putExtra("location", location)
            // The key "dataInvoice" together with fromType 1 selects the invoice branch of
            // initData and initView.
            intent.putExtra("dataInvoice", data)
            intent.putExtra("fromType", 1)
            activity.startActivity(intent)
        }
    }
}
