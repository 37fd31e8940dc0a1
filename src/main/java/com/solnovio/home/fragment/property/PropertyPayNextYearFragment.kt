/*
 * Shows next year's monthly property-fee bills for the current house in a list, keeps a running
 * total of the months the user ticks, and takes them through ordering and payment. Data loads from
 * PropertyPayModel when a "house_id" event arrives or on pull-to-refresh, and both bottom buttons
 * open the same PayChoiceDialog. A choice calls pay(), which saves the order, and then
 * getCredentials(), which opens WeChat or an Alipay page. The goPay flag ties these steps to
 * onResume. When the user comes back from the external payment, the order status is queried once
 * and the success or failure page opens.
 */
package com.solnovio.home.fragment.property

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvilin.base.frame.event.EventCenter
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.RouterWeb
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout
import com.solnovio.home.R
import com.solnovio.home.activity.property.BillingDetailsActivity
import com.solnovio.home.activity.property.PayFailedActivity
import com.solnovio.home.activity.property.PaySuccessActivity
import com.solnovio.home.activity.property.PropertyPayActivity
import com.solnovio.home.adapter.PropertyPayAdapter
import com.solnovio.home.bean.CommunityBean
import com.solnovio.home.bean.PayBean
import com.solnovio.home.bean.PayBodyBean
import com.solnovio.home.bean.PayCredentialsBean
import com.solnovio.home.bean.PayOrderBody
import com.solnovio.home.bean.PayStatusBean
import com.solnovio.home.bean.PropertyPayBean
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.dialog.PayChoiceDialog
import com.solnovio.plank.ext.toast
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.sharedprefer.SpHelper
import com.solnovio.plank.utils.WeChatSmallOpenUtils
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PropertyPayNextYearFragment : Fragment() {

    /**
     * Created at the end of initRecycleView, so a load or payment call made before
     * onActivityCreated is skipped by the null-safe calls.
     */
    var propertyPayModel: PropertyPayModel? = null

    var mAdapter: PropertyPayAdapter? = null
    var houseId: String? = null
    private var isAllCheck: Boolean = false
    var activityParent: PropertyPayActivity? = null
    //为true时，onResume中查询支付状态
    var goPay: Boolean = false
    /**
     * Reused for every order: pay() clears its detail list and refills it before each save.
     */
    var payDataList = PayOrderBody()
    /**
     * Order number returned by savePropertyOrder, used to query status in onResume and passed to
     * the result pages.
     */
    var orderId = ""
    /**
     * Time at which a payment method was picked in the dialog, passed to the failure page.
     */
    var times: Long = 0
    /**
     * Label of the chosen method, passed to the failure page.
     */
    var type: String = ""
    /**
     * Location list read from PropertyPayActivity; getCredentials uses the first entry with
     * selected set to find the receiving account.
     */
    var dataList = ArrayList<CommunityBean>()
    //支付宝支付链接，支付失败页使用
    var payAliUrl: String = ""

    /**
     * Next year's total as sent by the server, or "0" if missing; shown when every month is
     * selected.
     */
    private var mTotalMoney: String = ""
    /**
     * Amount of the last order, formatted with the currency sign, shown on the success page.
     */
    private var mPayMoney: String = ""


    /***
     * 全选/全不选
     */
    private fun allCheck() {
        // Toggles between the two states. Selecting all shows the server total rather than a sum
        // of the rows, and clearing shows zero. Only MonthDtoListBean rows are changed.
        if (!isAllCheck) {
            isAllCheck = true
            requireView().findViewById<TextView>(R.id.mTvPrice)?.text =
                "合计：￥$mTotalMoney"
            requireView().findViewById<ImageView>(R.id.all_check).setImageResource(R.drawable.xuanzhong)
            mAdapter?.data?.forEach {
                if (it is PropertyPayBean.MonthDtoListBean)
                    it.isCheck = true
            }
        } else {
            isAllCheck = false
            requireView().findViewById<TextView>(R.id.mTvPrice)?.text = "合计：￥0"
            requireView().findViewById<ImageView>(R.id.all_check).setImageResource(R.drawable.weixuanzhong)
            mAdapter?.data!!.forEach {
                if (it is PropertyPayBean.MonthDtoListBean)
                    it.isCheck = false
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Only valid while the fragment is attached to a PropertyPayActivity; any other host fails the
     * cast.
     */
    private fun getLocation(): String {
        return (activity as PropertyPayActivity).location
    }

    /***
     * 获取支付凭证
     */
    private fun getCredentials(orderIddata: String?, payType: Int) {
        // A null order id stops the payment here, before any channel is opened.
        orderId = orderIddata ?: throw NullPointerException()
        dataList = (activity as PropertyPayActivity).locationList
        val payBodyBean = PayBodyBean()
        var acctValue = ""
        // WeChat: the first selected location's account is taken and the mini program opens
        // directly, with no call to paymentOrder. goPay is set first, so onResume checks the
        // status when the user returns.
        if (payType == 1) {
            run breaking@{
                dataList.forEach {
                    if (it.selected) {
                        acctValue = it.project.tongLianPropertyAccount
                        return@breaking
                    }
                }
            }
            goPay = true                                   //调用微信小程序
            WeChatSmallOpenUtils.openWeChat(orderId, acctValue)
            return
        }
        // Alipay: the request asks for the scan-pay channel and carries the first selected
        // location's account as cusid.
        if (payType == 2) {
            try {
                with(payBodyBean) {
                    acct = ""
                    // Inside with, this sets the request body's order id. A non-numeric id throws
                    // here, the catch only logs it, and the request is still sent.
                    orderId = orderIddata.toLong()
                    payChannel = "alipay-scan-pay"
                    subAppid = ""
                    run breaking@{
                        dataList.forEach {
                            if (it.selected) {
                                cusid = it.project.tongLianPropertyAccount
                                return@breaking
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        propertyPayModel?.paymentOrder(activity as ActivityCommon,
            payBodyBean,
            object : OnLoadListener<PayCredentialsBean>() {
                override fun onError(code: Int, msg: String?) {
                    ToastUtils.get().shortToast("获取支付凭证失败,code:$code msg:$msg")
                    activityParent?.dismissLoading()
                }

                override fun onSuccess(t: PayCredentialsBean?) {
                    // For Alipay the returned payinfo is opened in the web router. It is also
                    // stored so the failure page can offer the same link.
                    if (payType == 2) {
                        // Kept for the failure page.
                        payAliUrl = t?.getPayResponse()?.payinfo ?: ""
                        RouterWeb.getWebService()?.url(t?.getPayResponse()?.payinfo)?.jump()
                    }
                    // Set only after the credentials arrive, so onResume won't query an order
                    // whose payment was never opened.
                    goPay = true
                    activityParent?.dismissLoading()
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // Empty listener, presumably so taps on the bottom bar don't reach the views underneath.
        requireView().findViewById<ConstraintLayout>(R.id.cl_bottom)?.setOnClickListener {

        }
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            // Refresh only reloads once a house id has arrived. Before that the spinner is left
            // running.
            if (houseId != null && houseId?.length!! > 0) {
                houseId?.let { houseId -> onLoadData(houseId) }
            }
        }
        // The list is a single page, so load-more is turned off.
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
        requireView().findViewById<TextView>(R.id.mTvTitle)?.setOnClickListener {
            allCheck()
        }
        requireView().findViewById<ImageView>(R.id.all_check)?.setOnClickListener {
            allCheck()
        }
        requireView().findViewById<TextView>(R.id.tv_pay)?.setOnClickListener {
            // The dialog is built before the selection check but only shown after it. With no
            // context it is null and nothing shows.
            val dialog =
                context?.let {
                    PayChoiceDialog(it,
                        object : PayChoiceDialog.DialogOnClickPositionListener {
                            override fun ClickPosition(position: Int) {
                                times = System.currentTimeMillis()
                                when (position) {
                                    1 -> {//微信支付
                                        type = "微信支付"
                                        pay(position)
                                    }
                                    2 -> {//支付宝支付
                                        // Alipay shows the loading state and clears goPay while
                                        // the order is created. getCredentials sets goPay again
                                        // once the link is ready, and the error callbacks hide the
                                        // loading.
                                        pay(position)
                                        activityParent?.showLoading(false)
                                        goPay = false
                                        type = "支付宝支付"
                                    }
                                    3 -> {//选中预存款支付
                                        // Deposit payment only shows a toast; no order is created.
                                        ToastUtils.get().longToast("选中预存款支付")
                                    }
                                }
                            }
                        })
                }
            // The text names next year, the calendar year plus one, to match the bills listed
            // here.
            val year: Int = Calendar.getInstance().get(Calendar.YEAR)
            val checkList = mAdapter?.getCheckList()
            if (checkList?.isEmpty() == true) {
                ToastUtils.get().toast("请至少选择一个月份")
                return@setOnClickListener
            }
            var contentMonthBuilder = StringBuilder()

            var totalMonth = 0.0
            checkList?.forEach {
                totalMonth += it.monthAmount.toDouble()
                // Month label: the last two characters of monthName as a number. "2025-03" becomes
                // "03", then 3, then "3月". Months are joined with commas, e.g. "3月,4月".
                contentMonthBuilder.append(it.monthName.takeLast(2).toInt())
                    .append("月")
                if (it != checkList.last()) {
                    contentMonthBuilder.append(",")
                }
            }

            // Sum of the ticked amounts to two places: 120.5 and 80 give "200.50".
            val decimalFormat = DecimalFormat("0.00")
            dialog?.show()
            dialog?.setPrice(decimalFormat.format(totalMonth))
            dialog?.setTvContent("该费用包括${(year + 1)}年${contentMonthBuilder}的物业费。")
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun initRecycleView() {

        // The bottom bar with the total and pay buttons is shown as soon as the list is set up.
        requireView().findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.VISIBLE

        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).layoutManager = layoutManager
        // Starts with no data. onLoadData later fills it through setNewData.
        mAdapter = PropertyPayAdapter(R.layout.property_item, null)
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).adapter = mAdapter

        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).isFocusableInTouchMode = false
        activityParent = activity as PropertyPayActivity


        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // The tick box flips one row's isCheck and refreshes only that row. The total is
                // then summed again from all ticked rows, so it stays in line with the selection.
                // isAllCheck is not updated here.
                R.id.rl_check -> {
                    (adapter.data[position] as? PropertyPayBean.MonthDtoListBean)?.isCheck =
                        !(adapter.data[position] as? PropertyPayBean.MonthDtoListBean)?.isCheck!!
                    adapter.notifyItemChanged(position)

                    val list = mAdapter?.getCheckList()
                    var totalMonth: Double = 0.0
                    if (list != null) {
                        list.forEach {
                            totalMonth += it.monthAmount.toDouble()
                        }
                        val decimalFormat = DecimalFormat("0.00")
                        requireView().findViewById<TextView>(R.id.mTvPrice)?.text =
                            "合计：￥${decimalFormat.format(totalMonth)}"
                    }
                }
            }
        }
        // A row tap opens its billing details with the location text and the parent's location
        // list. The cast assumes every row is a MonthDtoListBean.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            BillingDetailsActivity.goActivity(
                requireActivity(),
                getLocation(),
                adapter.data[position] as PropertyPayBean.MonthDtoListBean,
                activityParent?.locationList!!
            )
        }
        // Selects all rows in the same way allCheck does, then opens the payment dialog at once,
        // without checking for an empty list.
        requireView().findViewById<TextView>(R.id.tv_key_expend).setOnClickListener {// 一键缴费
            isAllCheck = true
            requireView().findViewById<TextView>(R.id.mTvPrice)?.text =
                "合计：￥$mTotalMoney"
            requireView().findViewById<ImageView>(R.id.all_check).setImageResource(R.drawable.xuanzhong)
            mAdapter?.data?.forEach {
                if (it is PropertyPayBean.MonthDtoListBean)
                    it.isCheck = true
            }
            mAdapter?.notifyDataSetChanged()
            val dialog =
                context?.let {
                    PayChoiceDialog(it,
                        object : PayChoiceDialog.DialogOnClickPositionListener {
                            override fun ClickPosition(position: Int) {
                                times = System.currentTimeMillis()
                                when (position) {
                                    1 -> {//微信支付
                                        type = "微信支付"
                                        pay(position)
                                    }
                                    2 -> {//支付宝支付
                                        pay(position)
                                        activityParent?.showLoading(false)
                                        goPay = false
                                        type = "支付宝支付"
                                    }
                                    3 -> {//选中预存款支付
                                        ToastUtils.get().longToast("选中预存款支付")
                                    }
                                }
                            }
                        })
                }

            val year: Int = Calendar.getInstance().get(Calendar.YEAR)
            val checkList = mAdapter?.getCheckList()
            var contentMonthBuilder = StringBuilder()
            checkList?.forEach {
                contentMonthBuilder.append(it.monthName.takeLast(2).toInt())
                    .append("月")
                if (it != checkList.last()) {
                    contentMonthBuilder.append(",")
                }
            }
            dialog?.show()
            // The price comes from the tv_price text, which onLoadData set to "￥" plus the server
            // total, so the sign is included here. The tv_pay button passes only the number.
            dialog?.setPrice(requireView().findViewById<TextView>(R.id.tv_price).text.toString())
            dialog?.setTvContent("该费用包括${(year + 1)}年${contentMonthBuilder}的物业费。")
        }

        propertyPayModel = PropertyPayModel()
        // Shown by the adapter when the loaded month list is empty or null.
        val view = LayoutInflater.from(activityParent).inflate(R.layout.empty_pay_list, null, false)
        mAdapter?.setEmptyView(view)
    }

    private fun onLoadData(houseId: String) {
        propertyPayModel?.getPropertyData(houseId, object : OnLoadListener<PayBean>() {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(bean: PayBean?) {
                // The response may arrive after the view is destroyed; the early return keeps
                // requireView from throwing.
                if (view == null) return
                //更新界面
                if (bean != null) {
                    // A missing nextYearVoList or total is shown as "0". The month list itself may
                    // be null, and then the empty view appears.
                    mTotalMoney = if (bean.nextYearVoList?.totalAmount == null) {
                        "0"
                    } else {
                        bean.nextYearVoList?.totalAmount ?: "0"
                    }

                    requireView().findViewById<TextView>(R.id.tv_price).text = "￥$mTotalMoney"
                    mAdapter?.setNewData(bean.nextYearVoList?.monthDtoList)
                }

                // Runs on success even if the bean is null, so the refresh spinner always stops.
                requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                if (view == null) return
                // Only stops the spinner; the shown data is left as it was.
                requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            }
        })
    }

    /**
     * 创建订单
     */
    private fun pay(type: Int) {
        // Takes the ticked rows from the adapter and builds the order from their detail lists. The
        // member id comes from the stored KefuIdBean, or is empty if none is stored.
        payDataList.detailList.clear()
        val checkList = mAdapter?.getCheckList() as ArrayList<PropertyPayBean.MonthDtoListBean>
        checkList.forEach {
            payDataList.detailList = it.monthDtoList
        }
        payDataList.memberId = if (SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)) {
            SpHelper.getKeFu().readObject(KefuIdBean::class.java.simpleName, KefuIdBean::class.java).id
        } else {
            ""
        }
        var paidMoney = 0.0
        checkList.forEach { paidMoney += it.monthAmount.toDouble() }
        // Kept with the currency sign for the success page, e.g. 200.5 becomes "￥200.50".
        mPayMoney = "￥${DecimalFormat("0.00").format(paidMoney)}"

        propertyPayModel?.savePropertyOrder(activity as ActivityCommon,
            payDataList,
            object :
                OnLoadListener<String>() {
                override fun onSuccess(t: String?) {
                    // The returned string is the order id; the chosen method is passed on so
                    // getCredentials picks the channel.
                    getCredentials(t, type)
                }

                override fun onError(code: Int, msg: String?) {
                    ToastUtils.get().shortToast("获取订单号失败,错误码:$code,msg:$msg")
                    activityParent?.dismissLoading()
                }
            })
    }

    /**
     * 监听房屋ID改变，刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventData(eventCenter: EventCenter<Any>) {
        // Fires only when the id differs from the current one, so a repeated event does no reload.
        // The selection is cleared because the old ticks belong to the previous house.
        if (eventCenter.type == "house_id" && (eventCenter.data.toString() != houseId)) {
            onLoadData(eventCenter.data.toString())
            houseId = eventCenter.data.toString()
            isAllCheck = true
            allCheck()                              //取消全选
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initRecycleView must run first: it creates the adapter and parent reference that the
        // listeners use.
        initRecycleView()
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so house-id events reach the fragment
        // for its whole life, including while its view is gone.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_property, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs when the user returns from WeChat or the Alipay page. goPay is cleared in both
        // callbacks, so each payment is checked once.
        if (goPay) {
            propertyPayModel?.queryPayStatus(activity as ActivityCommon,
                orderId,
                object : OnLoadListener<PayStatusBean>() {
                    override fun onSuccess(bean: PayStatusBean?) {
                        // "PAY_FAILED" opens the failure page with the stored Alipay link.
                        // "PAY_SUCCESS" opens the success page and reloads the bills for the
                        // current house. Any other status only shows its name.
                        if (bean?.paymentStatusEnum.equals("PAY_FAILED")) {
                            PayFailedActivity.goActivity(activity as ActivityCommon, orderId, times, type, payAliUrl)
                        } else if (bean?.paymentStatusEnum.equals("PAY_SUCCESS")) {
                            dataList = (activity as PropertyPayActivity).locationList
                            PaySuccessActivity.goActivity(activity as PropertyPayActivity,
                                orderId,
                                "物业缴费支付",
                                0,
                                dataList,
                                mPayMoney)
                            if (houseId != null && houseId?.length!! > 0) {
                                houseId?.let { houseId -> onLoadData(houseId) }
                            }
                            ToastUtils.get().shortToast(bean?.payStatusName)
                        } else {
                            ToastUtils.get().shortToast(bean?.payStatusName)
                        }
                        goPay = false
                    }

                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        ToastUtils.get().shortToast("查询支付状态失败,code:$code msg:$msg")
                        goPay = false
                    }
                })
        }
    }
}
