/*
 * Shows the current year's property-fee months for one house, lets the user check months, and pays
 * for them through a WeChat mini program or an Alipay page. A "house_id" EventBus event loads
 * bills through PropertyPayModel into PropertyPayAdapter, and check toggles keep the total label
 * in step with the checked rows. Paying runs in a fixed order: pay() saves an order,
 * getCredentials() opens WeChat or fetches credentials and sets goPay, and onResume() then queries
 * the order status to open the success or failure screen. orderId, times, type, payAliUrl and
 * mPayMoney are written during payment and read back in onResume.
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
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host must be PropertyPayActivity, because location, row clicks, payment and the status check
 * all cast activity to it or to ActivityCommon.
 */
class PropertyPayCurrentYearFragment : Fragment() {
    var propertyPayModel: PropertyPayModel? = null
    var mAdapter: PropertyPayAdapter? = null
    var activityParent: PropertyPayActivity? = null
    /**
     * Tracks whether the all-check icon shows checked; allCheck() reads the old value to pick a
     * branch and then flips it.
     */
    private var isAllCheck: Boolean = false
    var houseId: String? = null
    /**
     * Reused across payments; pay() empties its detail list and sets memberId before each save.
     */
    var payDataList = PayOrderBody()
    /**
     * Set once a payment is handed off (WeChat opened or credentials received); onResume polls the
     * status only while it is true and clears it after any reply.
     */
    var goPay = false
    /**
     * Id of the last saved order, used by the status query in onResume.
     */
    var orderId = ""
    /**
     * Milliseconds when the user picked a payment method, passed to the failure screen.
     */
    var times = 0L
    var type = ""
    var dataList = ArrayList<CommunityBean>()
    /**
     * Alipay payinfo from the last credential reply, handed to the failure screen.
     */
    var payAliUrl = ""
    /**
     * Year total from the last load, shown when every month is checked.
     */
    private var mTotalMoney = ""
    /**
     * Formatted sum of the months in the last order, shown on the success screen.
     */
    private var mPayMoney = ""
    /**
     * Cast on every read, so it throws ClassCastException if the host is another activity.
     */
    private val location: String
        get() = (activity as PropertyPayActivity).location

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventData(eventCenter: EventCenter<Any>) {
        when (eventCenter.type) {
            "house_id" -> {
                // Reloads only when the id differs, so repeated events for the same house do
                // nothing.
                if (eventCenter.data.toString() != houseId) {
                    onLoadData(eventCenter.data.toString())
                    houseId = eventCenter.data.toString()
                    // Setting true before allCheck() sends it down the clearing branch, so a new
                    // house starts with no months checked and a total of 0.
                    isAllCheck = true
                    allCheck()
                }
            }
        }
    }

    /**
     * initRecycleView runs first because it creates mAdapter, propertyPayModel and activityParent,
     * which the listeners use.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRecycleView()
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so house events arrive for the
        // whole fragment lifetime; allCheck() uses requireView, so an event needs the view to
        // exist.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_property,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Switches between all checked and none checked: checking shows mTotalMoney as the total, and
     * clearing shows 0. Only the isCheck flags change, so notifyDataSetChanged redraws every row.
     */
    private fun allCheck() {
        if (!isAllCheck) {
            isAllCheck = !isAllCheck
            requireView().findViewById<TextView>(R.id.mTvPrice)?.text = "合计：￥$mTotalMoney"
            requireView().findViewById<ImageView>(R.id.all_check).setImageResource(R.drawable.xuanzhong)
            mAdapter?.let { adapter ->
                if (adapter.data != null) {
                    for (item in adapter.data as List<PropertyPayBean.MonthDtoListBean>) {
                        if (item is PropertyPayBean.MonthDtoListBean) {
                            item.isCheck = true
                        }
                    }
                }
            }
        } else {
            isAllCheck = !isAllCheck
            requireView().findViewById<TextView>(R.id.mTvPrice)?.text = "合计：￥0"
            requireView().findViewById<ImageView>(R.id.all_check)
                .setImageResource(R.drawable.weixuanzhong)
            for (item in mAdapter?.data!! as List<PropertyPayBean.MonthDtoListBean>) {
                if (item is PropertyPayBean.MonthDtoListBean) {
                    item.isCheck = false
                }
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    // payType 1 opens the WeChat mini program, any other type requests pay credentials
    private fun getCredentials(orderId: String?, payType: Int) {
        // Kept for the status query in onResume; a null id throws NullPointerException at this
        // assertion.
        this.orderId = orderId!!
        val payActivity = activity as PropertyPayActivity
        // Re-read from the host so that the currently selected community decides the merchant
        // account.
        dataList = payActivity.locationList
        val payOrderBody = PayBodyBean()
        when (payType) {
            1 -> {
                var reSult = ""
                // The first selected community's tongLianPropertyAccount goes with the order id;
                // if none is selected, the empty initial value is passed.
                for (communityBean in dataList) {
                    if (communityBean.selected) {
                        reSult = communityBean.project.tongLianPropertyAccount
                        break
                    }
                }
                // No credential request is made for WeChat; goPay is set before returning so
                // onResume checks the status when the user comes back.
                goPay = true
                WeChatSmallOpenUtils.openWeChat(orderId, reSult)
                return
            }
            2 -> {
                try {
                    payOrderBody.acct = ""
                    // toLong() throws NumberFormatException for a non-numeric id; the catch only
                    // logs it, and the request below still runs.
                    payOrderBody.orderId = orderId.toLong()
                    payOrderBody.payChannel = "alipay-scan-pay"
                    payOrderBody.subAppid = ""
                    for (communityBean in dataList) {
                        if (communityBean.selected) {
                            payOrderBody.cusid = communityBean.project.tongLianPropertyAccount
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        propertyPayModel?.paymentOrder(payActivity, payOrderBody, object : OnLoadListener<PayCredentialsBean>() {
            override fun onSuccess(payCredential: PayCredentialsBean?) {
                if (payType == 2) {
                    // The payinfo is stored for the failure screen and also opened through the web
                    // router.
                    payAliUrl = payCredential?.payResponse?.payinfo ?: ""
                    RouterWeb.getWebService()
                        ?.url(payCredential?.payResponse?.payinfo)
                        ?.jump()
                }
                // Set for every payType that reaches the request, so onResume will query this
                // order.
                goPay = true
                activityParent?.dismissLoading()
            }

            override fun onError(code: Int, msg: String?) {
                ToastUtils.get().shortToast("获取支付凭证失败,code:$code msg:$msg")
                activityParent?.dismissLoading()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        val clBottom = requireView().findViewById<ConstraintLayout>(R.id.cl_bottom)
        // Setting a listener, even an empty one, makes the bar clickable, so it consumes taps.
        clBottom?.setOnClickListener {
        }
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            // Refresh reloads the current house only after a non-empty house id has arrived.
            houseId?.let { if (it.isNotEmpty()) onLoadData(it) }
        }
        requireView().findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
        requireView().findViewById<TextView>(R.id.mTvTitle)?.setOnClickListener {
            allCheck()
        }
        requireView().findViewById<ImageView>(R.id.all_check)?.setOnClickListener {
            allCheck()
        }
        // Builds the method dialog, then shows it only when at least one month is checked, with
        // the checked sum as the price and the month list in the text.
        requireView().findViewById<TextView>(R.id.tv_pay)?.setOnClickListener {
            val payChoiceDialog = context?.let { context ->
                PayChoiceDialog(context, object : PayChoiceDialog.DialogOnClickPositionListener {
                    override fun ClickPosition(position: Int) {
                        // Recorded for every choice, including those that do not start a payment.
                        times = System.currentTimeMillis()
                        when (position) {
                            1 -> {
                                type = "微信支付"
                                pay(position)
                            }
                            2 -> {
                                pay(position)
                                // Loading is shown only for Alipay; goPay is cleared here, and
                                // getCredentials sets it again once credentials arrive.
                                activityParent?.showLoading(false)
                                goPay = false
                                type = "支付宝支付"
                            }
                            3 -> ToastUtils.get().longToast("选中预存款支付")
                            else -> {}
                        }
                    }
                })
            }
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val machineryList = mAdapter?.getCheckList()
            // A null list, meaning no adapter, skips the toast and shows the dialog with an amount
            // of 0.
            if (machineryList != null && machineryList.isEmpty()) {
                ToastUtils.get().toast("请至少选择一个月份")
            } else {
                var amount = 0.0
                val sb = StringBuilder()
                if (machineryList != null) {
                    for (bean in machineryList) {
                        amount += bean.monthAmount.toDouble()
                        // The month number is taken from the last two characters of monthName, so
                        // a name ending in "03" gives 3, and two checked months build "3月,4月". A
                        // name not ending in two digits throws NumberFormatException.
                        sb.append(bean.monthName.takeLast(2).toInt()).append("月")
                        if (bean != machineryList.last()) {
                            sb.append(",")
                        }
                    }
                }
                // Two fixed decimals, for example 120.5 becomes "120.50".
                val df = DecimalFormat("0.00")
                payChoiceDialog?.show()
                payChoiceDialog?.setPrice(df.format(amount))
                payChoiceDialog?.setTvContent("该费用包括${year}年${sb}的物业费。")
            }
        }

    }

    private fun pay(payType: Int) {
        // The setter appends, so the order carries the monthDtoList of every checked bean.
        // clear() first empties whatever list an earlier order left here.
        payDataList.detailList.clear()
        // Sums monthAmount of the checked rows, for example 120.5 + 80 gives "￥200.50" in
        // mPayMoney.
        var paidMoney = 0.0
        (mAdapter?.getCheckList() as ArrayList<PropertyPayBean.MonthDtoListBean>).forEach {
            payDataList.detailList = it.monthDtoList
            paidMoney += it.monthAmount.toDouble()
        }
        mPayMoney = "￥${DecimalFormat("0.00").format(paidMoney)}"
        // The member id comes from the stored KefuIdBean, keyed by its simple class name, or is
        // empty when none is stored.
        val memberId = if (SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)) {
            SpHelper.getKeFu().readObject(
                KefuIdBean::class.java.simpleName,
                KefuIdBean::class.java
            ).id
        } else {
            ""
        }
        payDataList.memberId = memberId
        // On success, the returned order id goes straight to getCredentials with the same payType;
        // on error, loading is dismissed and no order id is kept.
        propertyPayModel?.savePropertyOrder(activity as ActivityCommon, payDataList, object : OnLoadListener<String>() {
            override fun onSuccess(orderID: String?) {
                getCredentials(orderID, payType)
            }

            override fun onError(code: Int, msg: String?) {
                ToastUtils.get().shortToast("获取订单号失败,错误码:$code,msg:$msg")
                activityParent?.dismissLoading()
            }
        })
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun initRecycleView() {
        val clBottom = requireView().findViewById<ConstraintLayout>(R.id.cl_bottom)
        clBottom.visibility = View.VISIBLE
        val mLayoutManager = LinearLayoutManager(activity)
        val recycle: SwipeRecyclerView = requireView().findViewById(R.id.recycleView)
        recycle.layoutManager = mLayoutManager
        // The adapter starts with no data; rows arrive through setNewData in onLoadData.
        mAdapter = PropertyPayAdapter(R.layout.property_item, null)
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).adapter = mAdapter
        requireView().findViewById<SwipeRecyclerView>(R.id.recycleView).run {
            isFocusableInTouchMode = false
        }
        activityParent = activity as PropertyPayActivity
        // Tapping the check area toggles that month, redraws only its row, and recomputes the
        // total from all checked months instead of from mTotalMoney.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.rl_check) {
                val item = adapter.data[position] as? PropertyPayBean.MonthDtoListBean
                if (item != null) {
                    item.isCheck = !(adapter.data[position] as? PropertyPayBean.MonthDtoListBean)!!.isCheck
                }
                adapter.notifyItemChanged(position)
                val checkList = mAdapter?.getCheckList()
                if (checkList != null) {
                    var money = 0.0
                    for (bean in checkList) {
                        money += bean.monthAmount.toDouble()
                    }
                    val df = DecimalFormat("0.00")
                    requireView().findViewById<TextView>(R.id.mTvPrice)?.text = "合计：￥${df.format(money)}"
                }
            }
        }
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as PropertyPayBean.MonthDtoListBean
            // A row tap opens the bill details with the host's location and location list; the
            // list is asserted non-null.
            BillingDetailsActivity.goActivity(
                requireActivity(),
                location,
                item,
                activityParent?.locationList!!
            )
        }
        // The one-tap pay button checks every month and opens the dialog with the price read from
        // tv_price, which is the year total set in onLoadData, instead of summing rows. It sets
        // isAllCheck to true, so the next allCheck() call clears the checks.
        requireView().findViewById<TextView>(R.id.tv_key_expend).setOnClickListener {
            isAllCheck = true
            requireView().findViewById<TextView>(R.id.mTvPrice)?.text = "合计：￥$mTotalMoney"
            requireView().findViewById<ImageView>(R.id.all_check).setImageResource(R.drawable.xuanzhong)
            mAdapter?.let { adapter ->
                if (adapter.data != null) {
                    for (item in adapter.data as List<PropertyPayBean.MonthDtoListBean>) {
                        if (item is PropertyPayBean.MonthDtoListBean) {
                            item.isCheck = true
                        }
                    }
                }
            }
            mAdapter?.notifyDataSetChanged()
            val payChoiceDialog = context?.let {
                PayChoiceDialog(it, object : PayChoiceDialog.DialogOnClickPositionListener {
                    override fun ClickPosition(position: Int) {
                        times = System.currentTimeMillis()
                        when (position) {
                            1 -> {
                                type = "微信支付"
                                pay(position)
                            }
                            2 -> {
                                pay(position)
                                activityParent?.showLoading(false)
                                goPay = false
                                type = "支付宝支付"
                            }
                            3 -> ToastUtils.get().longToast("选中预存款支付")
                            else -> {}
                        }
                    }
                })
            }
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val machineryList = mAdapter?.getCheckList()
            val sb = StringBuilder()
            if (machineryList != null) {
                for (bean in machineryList) {
                    sb.append(bean.monthName.takeLast(2).toInt()).append("月")
                    if (bean != machineryList.last()) {
                        sb.append(",")
                    }
                }
            }
            payChoiceDialog?.show()
            payChoiceDialog?.setPrice(requireView().findViewById<TextView>(R.id.tv_price).text.toString())
            payChoiceDialog?.setTvContent("该费用包括${year}年${sb}的物业费。")
        }

        // Until this runs, onLoadData and the pay calls are skipped by their safe calls on the
        // model.
        propertyPayModel = PropertyPayModel()
        // Shown by the adapter whenever the loaded month list is empty.
        val emptyView = LayoutInflater.from(activityParent!!).inflate(R.layout.empty_pay_list, null, false)
        mAdapter?.setEmptyView(emptyView)
    }

    @SuppressLint("SetTextI18n")
    private fun onLoadData(houseId: String) {
        // On success it stores mTotalMoney (falling back to "0"), shows it in tv_price and
        // replaces the adapter data. finishRefresh runs on both paths so the spinner stops, and
        // view?. skips the updates if the view is gone when the reply arrives.
        propertyPayModel?.getPropertyData(houseId, object : OnLoadListener<PayBean>() {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                view?.findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)?.finishRefresh()
            }

            override fun onSuccess(payBean: PayBean?) {
                if (payBean != null) {
                    mTotalMoney = payBean.currentYearVoList?.totalAmount ?: "0"
                    view?.findViewById<TextView>(R.id.tv_price)?.text = "￥$mTotalMoney"
                    mAdapter?.setNewData(payBean.currentYearVoList?.monthDtoList)
                }
                view?.findViewById<YiJiaSmartRefreshLayout>(R.id.smartRefresh)?.finishRefresh()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume while a payment is pending, which includes returning from WeChat or
        // the Alipay page.
        if (goPay) {
            propertyPayModel?.queryPayStatus(
                activity as ActivityCommon,
                orderId,
                object : OnLoadListener<PayStatusBean>() {
                    override fun onSuccess(bean: PayStatusBean?) {
                        // equals on a nullable String returns false for null, so a null bean or
                        // status falls through to the last branch and only shows a toast.
                        if (bean?.paymentStatusEnum.equals("PAY_FAILED")) {
                            PayFailedActivity.goActivity(
                                activity as ActivityCommon,
                                orderId,
                                times,
                                type,
                                payAliUrl
                            )
                        } else if (bean?.paymentStatusEnum.equals("PAY_SUCCESS")) {
                            // The location list is re-read for the success screen, and the bills
                            // reload so paid months refresh.
                            dataList = (activity as PropertyPayActivity).locationList
                            PaySuccessActivity.goActivity(
                                activity as PropertyPayActivity,
                                orderId,
                                "物业缴费支付",
                                0,
                                dataList,
                                mPayMoney
                            )
                            houseId?.let {
                                if (it.isNotEmpty()) onLoadData(it)
                            }
                            ToastUtils.get().shortToast(bean?.payStatusName)
                        } else {
                            ToastUtils.get().shortToast(bean?.payStatusName)
                        }
                        // Cleared after every reply, so a later resume does not query the same
                        // order again.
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
