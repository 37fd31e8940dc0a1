/*
 * Shows the property-fee groups that can be invoiced for one room, lets the user select them, and
 * passes the selection on to the invoice application screen. On start it reads a stored
 * KefuIdBean, requests its communities, takes the first one, and queries invoice groups for that
 * room's id. Switching community in ChangeBuilderDialog, pulling to refresh, or an
 * APPLY_INVOICE_SUCCESS event queries again. Toggling rows raises INVOICE_ITEM, which rebuilds the
 * total and the contract numbers. houseIds, invoiceList, contractNo and isAll are the state shared
 * by the listeners, the requests and the event handler.
 */
package com.solnovio.home.activity.invoice

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvilin.base.frame.event.EventCenter
import com.dorvilin.base.utils.ToastUtils
import com.solnovio.home.R
import com.solnovio.home.activity.property.BillingDetailsOverActivity
import com.solnovio.home.adapter.InvoiceAdapter
import com.solnovio.home.bean.CommunityBean
import com.solnovio.home.bean.InvoiceBean
import com.solnovio.home.dialog.ChangeBuilderDialog
import com.solnovio.home.http.ApiCup
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.sharedprefer.SpHelper
import kotlinx.android.synthetic.main.act_invoice.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

@Route(path = "/home/activity_invoice")
class InvoiceActivity: ActivityCommon() {
    /**
     * Created in onInitStart; while it is null, queryInvoice sends no request.
     */
    var propertyPayModel : PropertyPayModel? = null
    var mAdapter: InvoiceAdapter? = null
    var dataList: ArrayList<CommunityBean> = arrayListOf()
    /**
     * Select-all state. queryInvoice resets it to false, and iv_choice flips it after applying its
     * opposite to every row.
     */
    var isAll:Boolean = false
    /**
     * City, project and room on one line, passed to the billing-detail screen when a row is
     * tapped; the on-screen label uses a line break instead. It stays empty until a community with
     * a project is applied.
     */
    private var location:String = ""
    /**
     * Room id of the chosen community as a string. Empty means there is no room to query, so
     * refresh and the post-application reload send no invoice request.
     */
    var houseIds:String = ""
    /**
     * Contract numbers of the selected groups, rebuilt by getTotalPrice and handed to
     * ApplyInvoiceActivity. Every number is followed by a comma, so a non-empty value ends with
     * one.
     */
    var contractNo:String = ""
    /**
     * Groups for the current room. queryInvoice fills it and gives it to the adapter, and the
     * select-all and total logic walk it.
     */
    var invoiceList: MutableList<InvoiceBean.GroupListBean> = arrayListOf()

    override fun getRootViewResID(): Int {
        return R.layout.act_invoice
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventData(eventCenter: EventCenter<*>) {
        // INVOICE_ITEM recalculates the total after a row is toggled. A successful application
        // reloads the chosen room's invoices, or the community request when no room is chosen.
        if(eventCenter.type == "INVOICE_ITEM") {
            getTotalPrice()
        }else if(eventCenter.type == "APPLY_INVOICE_SUCCESS"){
            if (houseIds.isNotEmpty()) queryInvoice() else onLoadData()
        }
    }

    override fun onInitStart() {
        getImmersinBar()?.let {
            it.statusBarDarkFont(true)
            it.init()
        }
        propertyPayModel = PropertyPayModel()
        // initRecycleView must run before initListener: the row click listener is attached through
        // mAdapter?, so it would be skipped silently if no adapter existed yet.
        initRecycleView()
        initListener()
        onLoadData()
    }

    /**
     * Sums groupAmount over the selected groups and collects their detail contract numbers.
     * Example: selected groups of 120.5 and 30 with contracts A and B give 150.50 and "A,B,".
     */
    private fun getTotalPrice(){
        contractNo = ""
        var totalAmount = 0.00.toDouble()
        for (item in invoiceList) {
            if (item.select!!) {
                totalAmount += item.groupAmount.toDouble()
                for (p in item.detailList) {
                    contractNo += p.contractNo + ","
                }
            }
        }
        // Locale.US keeps a dot as the decimal separator, which the tv_next comparison against
        // "0.00" depends on.
        tv_price_invoice.text = String.format(Locale.US, "%.2f", totalAmount)
    }

    private fun initListener() {
        // A refresh re-queries only when a room is known; otherwise it ends at once.
        smartRefresh.setOnRefreshListener { if (houseIds.isNotEmpty()) queryInvoice() else smartRefresh.finishRefresh() }
        smartRefresh.setEnableLoadMore(false)

        iv_back.setOnClickListener {
            finish()
        }

        tv_change.setOnClickListener {
            val dialog = ChangeBuilderDialog(this,object : ChangeBuilderDialog.DialogOnClickPositionListener {
                override fun ClickPosition(position: Int) {
                    // Ignores a position outside the loaded community list.
                    if (dataList.isNotEmpty() && dataList.size > position) {
                        val community = dataList[position]
                        community.project ?.let {
                            tv_location.text = community.project.cityName + " | " + community.project.name +"\n" +community.room.name
                            location = community.project.cityName + " | " + community.project.name +" "+community.room.name
                            // A room without xscRoomId cannot be queried. The list and total are
                            // cleared and houseIds emptied, so history, apply and refresh then act
                            // on no room.
                            if (community.room.xscRoomId != null){
                                houseIds = community.room.xscRoomId.toString()
                                invoiceList.clear()
                                mAdapter?.notifyDataSetChanged()
                                queryInvoice()
                            }else{
                                houseIds = ""
                                invoiceList.clear()
                                mAdapter?.notifyDataSetChanged()
                                getTotalPrice()
                                ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
                            }
                        }
                    }
                }
            })
            dialog.show()
            dialog.setDataList(dataList)
        }

        iv_choice.setOnClickListener {
            if (invoiceList.size == 0){
                ToastUtils.get().shortToast("没有可操作数据")
                return@setOnClickListener
            }
            // Each row gets the opposite of the current state before isAll flips, so two presses
            // select all and then deselect all.
            for (item in invoiceList) {
                item.select = !isAll
            }
            mAdapter?.notifyDataSetChanged()
            if (!isAll){
                tv_choice.text = "取消全选"
            }else{
                tv_choice.text = "全选"
            }
            iv_choice.isSelected = !isAll
            isAll = !isAll
            getTotalPrice()
        }

        tv_history.setOnClickListener {
            InvoiceHistoryActivity.goActivity(this,houseIds)
        }

        tv_next.setOnClickListener {
            // The formatted total doubles as the selection check: "0.00" is read as nothing to
            // invoice.
            val propertyTotalPrice = tv_price_invoice.text
            if (propertyTotalPrice == "0.00") {
                ToastUtils.get().shortToast("请选择需要开发票的数据")
                return@setOnClickListener
            }
            ApplyInvoiceActivity.goActivity(this,tv_price_invoice.text.toString(),contractNo,houseIds)
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean: InvoiceBean.GroupListBean = adapter!!.data[position] as InvoiceBean.GroupListBean
            BillingDetailsOverActivity.goActivityFromInvoice(this@InvoiceActivity,location,bean)
        }
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(this)
        recycleView.layoutManager = layoutManager
        mAdapter = InvoiceAdapter(R.layout.invoice_item, null)
        recycleView.adapter = mAdapter
        recycleView.isFocusableInTouchMode = false
    }

    private fun onLoadData() {
        requestAuthComity()
    }

    fun queryInvoice(){
        // Clears the groups and the select-all state before requesting, so the results are never
        // appended to a previous room's groups.
        invoiceList.clear()
        isAll = false
        tv_choice.text = "全选"
        iv_choice.isSelected = false
        propertyPayModel ?.let {
            // Requests groups for houseIds with the fixed argument "1". On success the groups are
            // appended, the total is reset to 0.00, and the list is given to the adapter.
            it.queryPropertyFeeResult(this, houseIds, "1",object :OnLoadListener<InvoiceBean>(){
                override fun onSuccess(bean:InvoiceBean?) {
                    try {
                        bean?.let {
                            for (bean in it.groupList){
                                invoiceList.add(bean)
                            }
                            tv_price_invoice.text = "0.00"
                            mAdapter?.setNewData(invoiceList)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Placed after the try block, so the refresh indicator stops even when
                    // handling the result throws.
                    smartRefresh.finishRefresh()
                }
                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    ToastUtils.get().shortToast("查询发票失败,错误码:$code,msg:$msg")
                    smartRefresh.finishRefresh()
                }
            })
        }
    }

    private fun requestAuthComity() {
        // Nothing is requested when no KefuIdBean is stored under its class's simple name.
        if (SpHelper.getKeFu().hasKey(KefuIdBean::class.java.simpleName)){
            val bean = SpHelper.getKeFu().readObject(
                KefuIdBean::class.java.simpleName,
                KefuIdBean::class.java
            )
            ApiCup.get().getCommunity(this, bean.id, object : OnLoadListener<ArrayList<CommunityBean>>() {
                override fun onSuccess(bean: ArrayList<CommunityBean>?) {
                    bean?.let {
                        if (bean.size > 0) {
                            // Only the first community is applied. Without a project nothing is
                            // shown or queried, and without xscRoomId only a toast appears and
                            // houseIds stays as it was.
                            bean[0].project?.let {
                                tv_location.text = bean[0].project.cityName + " | " + bean[0].project.name +"\n" +bean[0].room.name
                                location = bean[0].project.cityName + " | " + bean[0].project.name +" "+bean[0].room.name
                                if (bean[0].room.xscRoomId != null){
                                    houseIds = bean[0].room.xscRoomId.toString()
                                    queryInvoice()
                                }else{
                                    ToastUtils.get().shortToast("当前房产未进行物业交楼，无需缴纳物业费")
                                }
                            }
                            // The first entry is marked selected and the whole list is kept for
                            // the change dialog, even when that entry has no project.
                            bean[0].selected = true
                            dataList = bean
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    smartRefresh.finishRefresh()
                }
            })
        }
    }
}
