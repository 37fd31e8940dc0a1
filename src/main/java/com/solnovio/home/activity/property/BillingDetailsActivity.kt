/*
 * Shows one month's property-fee bill passed in by intent and lets the user pay it. goActivity
 * packs the month bean, a location string and the community list into the intent, and onInitStart
 * reads them back, fills the header and the detail list, and wires the pay button. Choosing a
 * channel in the pay dialog runs pay, which saves an order through PropertyPayModel.
 * getCredentials then either opens WeChat with the order id or requests Alipay credentials and
 * opens the returned pay info in the web service. The goPay flag links that flow to onResume,
 * which queries the order status after the user returns and routes to the failure or success
 * screen.
 */
package com.solnovio.home.activity.property

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.RouterWeb
import com.solnovio.home.R
import com.solnovio.home.adapter.BillingDetailsAdapter
import com.solnovio.home.bean.CommunityBean
import com.solnovio.home.bean.PayBodyBean
import com.solnovio.home.bean.PayCredentialsBean
import com.solnovio.home.bean.PayOrderBody
import com.solnovio.home.bean.PayStatusBean
import com.solnovio.home.bean.PropertyPayBean
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.dialog.PayChoiceDialog
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.sharedprefer.SpHelper
import com.solnovio.plank.utils.WeChatSmallOpenUtils
import kotlinx.android.synthetic.main.act_billing_details.*

class BillingDetailsActivity : ActivityCommon() {

    var mAdapter: BillingDetailsAdapter? = null
    var propertyPayModel: PropertyPayModel? = null
    var data: PropertyPayBean.MonthDtoListBean? = null
    // Set true when the user is sent out to pay, so the next onResume queries the status; both
    // query callbacks clear it again.
    var goPay = false
    // Time of the pay-channel click, forwarded to PayFailedActivity.
    var times : Long = 0
    // Request body reused across attempts; pay replaces its detail list and member id each time.
    var payDataList: PayOrderBody = PayOrderBody()
    // Order id from savePropertyOrder, later used by the status query in onResume.
    var orderId: String = ""
    // Label of the chosen channel, forwarded to the failure screen.
    var type: String = ""
    // Pay info from the Alipay credential response, forwarded to the failure screen; it stays
    // empty when paying through WeChat.
    var payAliUrl: String = ""
    // Community list; the first entry with selected set supplies the cusid for either channel.
    var dataList = ArrayList<CommunityBean>()

    companion object {
        fun goActivity(
            activity: FragmentActivity,
            location: String,
            data: PropertyPayBean.MonthDtoListBean,
            dataList: ArrayList<CommunityBean>,
        ) {
            val intent = Intent(activity, BillingDetailsActivity::class.java)
            val bundle = Bundle().apply {
                // The list goes in through a Bundle and the month bean as a direct extra;
                // getIntentData casts both back to these exact types.
                putSerializable("dataList", dataList)
            }
            intent.putExtra("location", location)
            intent.putExtra("data", data)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun getRootViewResID(): Int = R.layout.act_billing_details

    // getIntentData must run before initView, because initView hands data?.monthDtoList to the
    // adapter.
    override fun onInitStart() {
        immersinBar?.apply {
            statusBarDarkFont(true)
            init()
        }
        getIntentData()
        initView()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun getIntentData() {
        val location = intent.getStringExtra("location")
        dataList = intent.getSerializableExtra("dataList") as ArrayList<CommunityBean>
        data = intent.getSerializableExtra("data") as PropertyPayBean.MonthDtoListBean
        tv_location.text = location
        tv_title.text = data?.monthName + "物业费"
        tv_price.text = "￥${data?.monthAmount}"
        tv_bill.text = "待缴账单"
        rl_bottom.visibility = View.VISIBLE
        tv_bill.setTextColor(Color.parseColor("#FE9623"))
        tv_price.setTextColor(Color.parseColor("#FE9623"))
        val aticket = getDrawable(R.drawable.ff0169cc_shape)
        tv_bill.background = aticket
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(getActivity())
        recycleView.layoutManager = layoutManager
        //列表适配器
        mAdapter =
            BillingDetailsAdapter(R.layout.billing_details_adapter, null)
        recycleView.adapter = mAdapter
        recycleView.isFocusableInTouchMode = false
        // The adapter rows are the month's detail items; pay later copies the adapter's data as
        // the order's detail list.
        mAdapter?.setNewData(data?.monthDtoList)
        // Created here and reached only through safe calls in pay, getCredentials and onResume.
        propertyPayModel = PropertyPayModel()
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_submit.setOnClickListener {
            val dialog = PayChoiceDialog(this, object : PayChoiceDialog.DialogOnClickPositionListener {
                // Code 1 is WeChat and code 2 is Alipay, which shows loading and clears goPay
                // before paying. Code 3 only shows a toast and creates no order. times is recorded
                // for every code.
                override fun ClickPosition(msg: Int) {
                    times = System.currentTimeMillis()
                    when (msg) {
                        1 -> {
                            type = "微信支付"
                            pay(msg)
                        }
                        2 -> {
                            showLoading(false)
                            type = "支付宝支付"
                            goPay = false
                            pay(msg)
                        }
                        3 -> {
                            ToastUtils.get().longToast("选中预存款支付")
                        }
                    }
                }
            })

            dialog.apply {
                show()
                // The price text is copied from tv_price, currency sign included.
                setPrice(tv_price.text.toString())
                setTvContent("该费用包括" + tv_title.text + "。")
            }

        }
    }

    /**
     * 生成物业缴费订单
     */
    fun pay(payType: Int) {
        // The detail list is replaced with a fresh copy of the adapter's current rows, so the
        // order carries exactly what is listed.
        payDataList.detailList.clear()
        payDataList.detailList = ArrayList(mAdapter?.data as ArrayList<PropertyPayBean.MonthDtoListBean.MonthDtoListBeans>)
        var id = ""
        // The member id comes from the stored KefuIdBean when that key exists; otherwise an empty
        // string is sent.
        if (SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)) {
            val kefuIdBean: KefuIdBean = SpHelper.getKeFu().readObject(
                KefuIdBean::class.java.simpleName,
                KefuIdBean::class.java
            )
            id = kefuIdBean.id
        }
        payDataList.memberId = id

        // On success the returned order id string goes to getCredentials with the same payType; on
        // error loading is dismissed.
        propertyPayModel?.savePropertyOrder(getActivity() as ActivityCommon, payDataList,
            object : OnLoadListener<String>() {
                override fun onError(code: Int, msg: String?) {
                    ToastUtils.get().shortToast("获取订单号失败,错误码:" + code + ",msg:" + msg)
                    dismissLoading()
                }

                override fun onSuccess(bean: String?) {
                    getCredentials(bean, payType)
                }
            }
        )
    }

    /**
     * 支付凭证
     */
    private fun getCredentials(orderId: String?, payType: Int) {
        // Kept in the field so onResume can query this order after the user comes back.
        this@BillingDetailsActivity.orderId = orderId!!
        val payBodyBean = PayBodyBean()
        var cusid = ""
        when (payType) {
            // For WeChat, goPay is set before opening so that returning to this screen triggers
            // the status query, and no paymentOrder request is made.
            1 -> {
                for (i in dataList.indices) {
                    if (dataList[i].selected) {
                        cusid = dataList[i].project.tongLianPropertyAccount.toString()
                        break
                    }
                }
                goPay = true
                WeChatSmallOpenUtils.openWeChat(orderId, cusid)
                return
            }
            2 -> {
                // Fills the Alipay body with the order id parsed as a Long, a fixed channel name
                // and the first selected community's account. An exception while filling is
                // printed and the request below is still sent.
                try {
                    payBodyBean.acct = ""
                    payBodyBean.orderId = orderId.toLong()
                    payBodyBean.payChannel = "alipay-scan-pay"
                    payBodyBean.subAppid = ""
                    for (i in dataList.indices) {
                        if (dataList[i].selected) {
                            cusid = dataList[i].project.tongLianPropertyAccount.toString()
                            payBodyBean.cusid = cusid
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        propertyPayModel?.paymentOrder(
            getActivity() as ActivityCommon,
            payBodyBean,
            object : OnLoadListener<PayCredentialsBean>() {
                override fun onSuccess(result: PayCredentialsBean?) {
                    // Only Alipay stores and opens the pay info; any success sets goPay so the
                    // next resume checks the status.
                    if(payType == 2){
                        payAliUrl = result?.payResponse?.payinfo ?: ""
                        val webService = RouterWeb.getWebService()
                        webService?.url(result?.payResponse?.payinfo)?.jump()
                    }
                    goPay = true
                    dismissLoading()
                }

                override fun onError(code: Int, msg: String?) {
                    ToastUtils.get().shortToast("获取支付凭证失败,code:" + code + " msg:" + msg)
                    dismissLoading()
                }
            }
        )
    }

    // Runs on every resume, including the first display, when goPay is still false and nothing is
    // queried.
    override fun onResume() {
        super.onResume()
        if (goPay) {
            propertyPayModel?.queryPayStatus(this, orderId,
                object : OnLoadListener<PayStatusBean>() {
                    override fun onSuccess(result: PayStatusBean?) {
                        // PAY_FAILED opens the failure screen and keeps this one. PAY_SUCCESS
                        // opens the success screen and finishes. Any other status, or a null
                        // result, shows the status name as a toast.
                        if (result?.paymentStatusEnum.equals("PAY_FAILED"))
                            PayFailedActivity.goActivity(this@BillingDetailsActivity, orderId,times, type,payAliUrl)
                        else if (result?.paymentStatusEnum.equals("PAY_SUCCESS")) {
                            PaySuccessActivity.goActivity(this@BillingDetailsActivity,
                                orderId,
                                "物业缴费支付",
                                0,
                                dataList,
                                tv_price.text.toString())
                            finish()
                        }
                        else
                            ToastUtils.get().shortToast(result?.payStatusName)
                        // Cleared so that later resumes do not repeat the query for the same
                        // order.
                        goPay = false
                    }

                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        ToastUtils.get().shortToast("查询支付状态失败,code:" + code + " msg:" + msg)
                        goPay = false
                    }
                }
            )
        }

    }
}
