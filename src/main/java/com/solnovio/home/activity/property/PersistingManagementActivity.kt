/*
 * Lets the user pay an advance deposit for a chosen property. It reads the CommunityBean list
 * passed in by goActivity, shows the selected room and loads that room's charge items. On submit
 * it creates a deposit order, then hands off to WeChat directly or, for Alipay, fetches payment
 * credentials and opens a web page. Fields carry state between steps: houseIds and hasHouseId gate
 * loading and paying, typeList and position pick the charge item, and orderId, type, times and
 * payAliUrl feed the result screens. goPay is raised when the user leaves to pay, so the next
 * onResume queries the order status and then clears it.
 */
package com.solnovio.home.activity.property

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.RouterWeb
import com.solnovio.home.R
import com.solnovio.home.bean.ChargeBean
import com.solnovio.home.bean.CommunityBean
import com.solnovio.home.bean.DepositBody
import com.solnovio.home.bean.PayBodyBean
import com.solnovio.home.bean.PayCredentialsBean
import com.solnovio.home.bean.PayStatusBean
import com.solnovio.home.dialog.ChangeBuilderDialog
import com.solnovio.home.dialog.ChangeChargeDialog
import com.solnovio.home.filter.CashierInputFilter
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.dialog.PayChoiceDialog
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.sharedprefer.SpHelper
import com.solnovio.plank.utils.WeChatSmallOpenUtils

/**
 * 预存管理
 */
class PersistingManagementActivity : ActivityCommon() {
    /**
     * True from a payment hand-off until the next status query ends; onResume clears it on both
     * success and error.
     */
    var goPay = false

    /**
     * Reset whenever a room is chosen: false when that room's xscRoomId is null, which blocks both
     * loadChargeItems and pay.
     */
    var hasHouseId = false
    var propertyPayModel : PropertyPayModel? = null
    var dataList = ArrayList<CommunityBean>()
    /**
     * Millisecond timestamp taken when a payment method is picked, forwarded to PayFailedActivity.
     */
    var times:Long = 0L
    /**
     * The selected room's xscRoomId as text, used both to load charge items and as the order's
     * houseId.
     */
    var houseIds = ""
    private var location = ""
    var typeList = mutableListOf<ChargeBean.RecordBean>()
    var orderId = ""
    /**
     * Label of the chosen payment method, forwarded to PayFailedActivity.
     */
    var type = ""
    /**
     * Alipay payinfo from the last credentials response, or empty when none came back.
     */
    var payAliUrl = ""
    /**
     * Index into typeList of the charge item that pay(Int) bills.
     */
    var position = 0
    companion object {
        /**
         * The list travels as a Serializable under "dataList", the key initView reads back.
         */
        fun goActivity(activity: FragmentActivity,dataList: ArrayList<CommunityBean>) {
            val intent = Intent(activity, PersistingManagementActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("dataList",dataList)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * The model must exist before loadChargeItems runs, and initView must run first because it
     * sets houseIds and hasHouseId, which loadChargeItems checks.
     */
    override fun onInitStart() {
        immersinBar?.let {
            it.statusBarDarkFont(true);
            it.init();
        }
        propertyPayModel= PropertyPayModel()
        initView()
        initListener()
        loadChargeItems()
    }

    override fun onResume() {
        super.onResume()
        // A failed status opens PayFailedActivity; success opens PaySuccessActivity and finishes
        // this screen; any other status only shows its name and keeps the user here.
        if(goPay){
            propertyPayModel?.queryPayStatus(this,orderId,object :OnLoadListener<PayStatusBean>(){
                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    ToastUtils.get().shortToast("查询支付状态失败,code:$code msg:$msg")
                    goPay = false
                }

                override fun onSuccess(bean: PayStatusBean?) {
                    if("PAY_FAILED"==bean?.paymentStatusEnum){
                        PayFailedActivity.goActivity(this@PersistingManagementActivity,orderId,times,type,payAliUrl)
                    }else if("PAY_SUCCESS"==bean?.paymentStatusEnum){
                        // The amount passed on is the text as typed in tv_price, not the cents
                        // value sent with the order.
                        PaySuccessActivity.goActivity(activity as ActivityCommon,orderId,"预存管理费支付",1,dataList,findViewById<EditText>(R.id.tv_price).text.toString())
                        ToastUtils.get()?.shortToast(bean?.payStatusName)
                        finish()
                    }else{
                        ToastUtils.get()?.shortToast(bean?.payStatusName)
                    }
                    // Clearing the flag means a later resume without a new payment does not query
                    // again.
                    goPay = false

                }
            })
        }
    }

    override fun getRootViewResID(): Int {
        return R.layout.act_persisting_management
    }

    private fun initView(){
        // The cast relies on the extra being the ArrayList that goActivity stored.
        dataList = intent.getSerializableExtra("dataList") as ArrayList<CommunityBean>
        // Only the first entry that is selected and has a project is shown; the labelled return
        // stops forEach there. If nothing matches, houseIds stays empty and hasHouseId stays
        // false.
        run loop@ {
            dataList.forEach{
                if(it.selected && it.project!=null){
                    // The label breaks the line before the room name, while location joins it with
                    // a space.
                    findViewById<TextView>(R.id.tv_location).text=(it.project.cityName +" | "+it.project.name+"\n"+it.room.name)
                    location=it.project.cityName +" | "+it.project.name+" "+it.room.name

                    if (it.room.xscRoomId != null) {
                        houseIds = "${it.room.xscRoomId}"
                        hasHouseId = true
                    }else{
                        ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
                        hasHouseId = false
                    }
                    
                    return@loop
                }
            }
        }
    }


    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val inputFilters = arrayOf<InputFilter>(CashierInputFilter())
        findViewById<EditText>(R.id.tv_price).run {
            filters =inputFilters;
        }
        findViewById<EditText>(R.id.tv_price).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        findViewById<TextView>(R.id.tv_change).setOnClickListener {
            // Picking a room updates the label, houseIds and hasHouseId and reloads charge items;
            // if that entry's project is null, nothing changes and the previous selection stays.
            ChangeBuilderDialog(this,object : ChangeBuilderDialog.DialogOnClickPositionListener {
                override fun ClickPosition(position: Int) {
                    val data = dataList[position]
                    data.project?.let {
                        findViewById<TextView>(R.id.tv_location).text=(it.cityName +" | "+it.name+"\n"+data.room.name)
                        location=it.cityName +" | "+it.name+" "+data.room.name
                        //更新houseIds
                        if (data.room.xscRoomId != null) {
                            houseIds = "${data.room.xscRoomId}"
                            hasHouseId = true
                        }else{
                            ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
                            hasHouseId = false
                        }
                        loadChargeItems()
                    }
                }
            }).apply {
                show()
                setDataList(this@PersistingManagementActivity.dataList)
            }
        }
        findViewById<LinearLayout>(R.id.ll_choice).setOnClickListener {
            ChangeChargeDialog(this,object : ChangeChargeDialog.DialogOnClickPositionListener {
                // Exactly one entry in typeList ends up selected, and position records its index
                // for pay(Int).
                override fun ClickPosition(position: Int) {
                    val data = typeList[position]
                    this@PersistingManagementActivity.position=position
                    for(i in 0 until typeList.size){
                        if(i==position){
                            typeList[i].selected = true
                            continue
                        }
                        typeList[i].selected = false
                    }
                    findViewById<TextView>(R.id.tv_type).setText(data.chargeItemName)

                }
            }).apply {
                show()
                setDataList(this@PersistingManagementActivity.typeList)
            }

        }
        findViewById<TextView>(R.id.tv_ycmx).setOnClickListener {
            PaymentRecordsActivity.goActivity(this, dataList,1)
        }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            pay()
        }


    }

    /**
     * When hasHouseId is false it returns before clearing, so typeList keeps any earlier items,
     * but pay still refuses on the same flag.
     */
    private fun loadChargeItems(){
        if(!hasHouseId){
            ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
            return
        }
        // The previous room's charge items are dropped first, so an empty or failed load leaves
        // none to pay with.
        typeList.clear()
        findViewById<TextView>(R.id.tv_type).text = ""
        propertyPayModel?.getChargeItem(this,houseIds,object : OnLoadListener<ChargeBean>() {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils.get().shortToast("获取到预存科目失败,code:$code,error$msg")
            }
            override fun onSuccess(t: ChargeBean?) {
                t?.run {
                    // An empty record list leaves tv_type and typeList empty.
                    if(t.record.size>0) {
                        findViewById<TextView>(R.id.tv_type).text = t.record[0].chargeItemName
                        t.record[0].selected=true
                        typeList.clear()
                        // typeList now holds the response's own list, with its first item
                        // preselected and position reset to 0 to match.
                        typeList = t.record
                        position = 0

                    }
                }

            }
        })
    }

    /**
     * Checks run in order: no charge items, then no house id, then an empty amount; only after all
     * pass does the payment-method dialog open with the amount and item name.
     */
    private fun pay() {
        when {
            typeList.size>0 -> {
                if(!hasHouseId){
                    ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
                    return
                }
                if(findViewById<EditText>(R.id.tv_price).text.isEmpty()){
                    ToastUtils.get().shortToast("请输入预存金额")
                    return
                }
                PayChoiceDialog(this,object :PayChoiceDialog.DialogOnClickPositionListener {
                    override fun ClickPosition(position: Int) {
                        // The timestamp is taken before branching, so both methods record when the
                        // choice was made.
                        this@PersistingManagementActivity.times = System.currentTimeMillis()
                        // Going by the labels, 1 is WeChat and 2 is Alipay; any other position
                        // does nothing.
                        when(position){
                            1 -> {
                                type = "微信支付"
                                pay(position)
                            }
                            2 -> {
                                showLoading(false)
                                type = "支付宝支付"
                                goPay = false
                                pay(position)
                            }
                        }
                    }
                }).apply {
                    show()
                    setPrice(this@PersistingManagementActivity.findViewById<EditText>(R.id.tv_price).text.toString())
                    setTvContent("充值"+this@PersistingManagementActivity.findViewById<TextView>(R.id.tv_type).text+"费用")
                }
            }
            else -> {
                ToastUtils.get().shortToast("暂无预存科目")
            }
        }

    }

    /**
     * Builds a DepositBody from the selected charge item and the typed amount, saves the order,
     * and passes the returned order number to getCredentials.
     */
    private fun pay(payType:Int) {
        showLoading()
        var memberId = ""
        // memberId stays empty when no KefuIdBean is stored under its simple class name.
        if(SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)){
            memberId = SpHelper.getKeFu().readObject(KefuIdBean::class.java.simpleName, KefuIdBean::class.java).id
        }
        // position indexes typeList; loadChargeItems sets it back to 0, matching the first charge
        // item that it marks as selected.
        val chargeItem = typeList[position]
        val orderBody = DepositBody()
        // amount is sent in cents
        orderBody.amount = Math.round(findViewById<EditText>(R.id.tv_price).text.toString().toDouble()*100).toInt()
        orderBody.chargeItemId = chargeItem.chargeItemID
        orderBody.chargeItemName = chargeItem.chargeItemName
        orderBody.customerId = chargeItem.customerID
        orderBody.houseId = houseIds
        orderBody.memberId = memberId

        propertyPayModel?.saveAdvanceDepositOrder(activity as ActivityCommon,orderBody,object : OnLoadListener<String>(){
            override fun onError(code: Int, msg: String?) {
                ToastUtils.get().shortToast("获取订单号失败,错误码:$code,msg:$msg")
                dismissLoading()
            }

            override fun onSuccess(t: String?) {
                // A null order number throws here instead of continuing.
                getCredentials(t!!,payType)
            }

        })
    }
    /**
     * orderId is stored first so onResume and the result screens use this order.
     */
    private fun getCredentials(orderNo: String,payType:Int) {
        orderId = orderNo
        val body = PayBodyBean()
        // WeChat skips paymentOrder: it opens WeChat with the order id and the selected project's
        // tongLianPropertyAccount, raises goPay and returns.
        when(payType){
            1->{
                var subAppId = ""
                // subAppId comes from the first selected entry and stays empty when none is
                // selected.
                run loop@ {
                    dataList.forEach{
                        if(it.selected){
                            subAppId = "${it.project.tongLianPropertyAccount}"
                            return@loop
                        }
                    }
                }
                goPay = true;
                dismissLoading()
                WeChatSmallOpenUtils.openWeChat(orderId,subAppId)
                return
            }

            2->{
                // A non-numeric order number makes toLong throw; the exception is printed and the
                // request is still sent with whatever fields were set before it.
                try {
                    body.acct = ""
                    body.orderId = orderNo.toLong()
                    body.payChannel = "alipay-scan-pay"
                    body.subAppid = ""
                    run loop@ {
                        dataList.forEach{
                            if(it.selected){
                                body.cusid ="${it.project.tongLianPropertyAccount}"
                                return@loop
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        // Only Alipay reaches this call, because the WeChat branch returns early and the dialog
        // only ever passes 1 or 2.
        propertyPayModel?.paymentOrder(activity as ActivityCommon,body,object : OnLoadListener<PayCredentialsBean>(){
            override fun onError(code: Int, msg: String?) {
                ToastUtils.get().shortToast("获取支付凭证失败,code:$code msg:$msg")
                dismissLoading()
            }
            override fun onSuccess(credentials: PayCredentialsBean?) {
                // The payinfo is opened through the RouterWeb web service and also kept in
                // payAliUrl for PayFailedActivity.
                if(payType==2){
                    payAliUrl = credentials?.payResponse?.payinfo ?: "";
                    RouterWeb.getWebService()?.url(credentials?.payResponse?.payinfo)?.jump()
                }
                // Raising goPay here makes the next resume query the order status.
                goPay = true
                dismissLoading()
            }
        })
    }
}
