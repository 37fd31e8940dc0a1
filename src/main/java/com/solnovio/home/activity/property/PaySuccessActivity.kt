/*
 * Shows the result screen after a successful payment for pending bills, with the order number,
 * payment method and amount from the intent, plus the current time. goActivity passes in the
 * selected bills and a type code. These are carried through unchanged to PaymentRecordsActivity
 * when the submit button is tapped, after which this screen closes. The bill list travels inside a
 * Bundle as a serializable ArrayList.
 */
package com.solnovio.home.activity.property

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.dorvilin.base.utils.DateUtils
import com.solnovio.home.R
import com.solnovio.home.bean.CommunityBean
import com.solnovio.plank.common.ActivityCommon

/**
 * 待缴费账单 支付成功
 */
class PaySuccessActivity : ActivityCommon() {

    override fun getRootViewResID(): Int {
        return R.layout.act_pay_success
    }

    override fun onInitStart() {
        if (immersinBar != null) {
            immersinBar.statusBarDarkFont(false)
            getImmersinBar().init()
        }
        val orderId = intent.getStringExtra("orderId")
        val payWay = intent.getStringExtra("payWay")
        // Defaults to 0 when absent; it is not shown here and is only forwarded to
        // PaymentRecordsActivity.
        val type = intent.getIntExtra("type", 0)
        val price = intent.getStringExtra("price")

        findViewById<TextView>(R.id.tv_order).text = orderId
        // Shows the moment this screen opens, in year/month/day hour:minute:second form.
        findViewById<TextView>(R.id.tv_times).text = DateUtils.getNowTime("yyyy/MM/dd HH:mm:ss")
        findViewById<TextView>(R.id.tv_type).text = payWay
        "¥$price".also { findViewById<TextView>(R.id.tv_price).text = it }

        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Read once at start, so the click handler below reuses the same list.
        val dataList = intent.getSerializableExtra("dataList") as ArrayList<CommunityBean>
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Opens the records screen with the paid bills and type, then finishes so that going
            // back does not return here.
            PaymentRecordsActivity.goActivity(this, dataList, type)
            finish()
        }
    }

    companion object {
        /**
         * @param orderId         订单编号
         * @param payWay          支付方式
         * @param price           支付金额
         * @param type            类型
         * @param dataList        选中的账单List
         */
        fun goActivity(activity: FragmentActivity, orderId: String, payWay: String, type: Int, dataList: ArrayList<CommunityBean>, price: String) {
            val intent = Intent(activity, PaySuccessActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("payWay", payWay)
            intent.putExtra("price", price)
            intent.putExtra("type", type)
            val bundle = Bundle()
            // ArrayList is Serializable, so the whole list fits into the Bundle as one extra under
            // "dataList", which onInitStart reads back.
            bundle.putSerializable("dataList", dataList)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
