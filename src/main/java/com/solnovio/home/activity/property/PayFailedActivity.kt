/*
 * Shows the result screen after a failed payment for a pending bill. It fills the order number and
 * payment type from the launching intent, and shows the current time. The submit button opens the
 * payment address carried in "aliPayUrl" through the web router, then closes this screen; the back
 * button only closes it. goActivity is the entry point and writes all four extras under the keys
 * read in onInitStart.
 */
package com.solnovio.home.activity.property

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.dorvilin.base.utils.DateUtils
import com.dorvilin.router.RouterWeb
import com.solnovio.home.R
import com.solnovio.plank.common.ActivityCommon

/**
 * 待缴费账单 支付失败
 */
class PayFailedActivity : ActivityCommon() {

    override fun getRootViewResID(): Int {
        return R.layout.act_pay_failed
    }

    override fun onInitStart() {
        if (immersinBar != null) {
            immersinBar.statusBarDarkFont(false)
            getImmersinBar().init()
        }
        val orderId = intent.getStringExtra("orderId")
        val times = intent.getLongExtra("times", 0)
        val type = intent.getStringExtra("type")
        val aliPayUrl = intent.getStringExtra("aliPayUrl")

        findViewById<TextView>(R.id.tv_order).text = orderId
        // The time shown is the moment this screen opens, formatted as year/month/day
        // hour:minute:second.
        findViewById<TextView>(R.id.tv_times).text = DateUtils.getNowTime("yyyy/MM/dd HH:mm:ss")
        findViewById<TextView>(R.id.tv_type).text = type

        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Because of the ?. chain, a null service or builder means no page opens, but finish
            // still runs and the screen closes either way.
            RouterWeb.getWebService()?.url(aliPayUrl)?.jump()
            finish()
        }
    }

    companion object {
        /**
         * @param orderId 订单编号
         * @param times   时间
         * @param type    支付类型
         * @param aliPayUrl 重新支付时跳转的地址
         */
        fun goActivity(activity: FragmentActivity, orderId: String, times: Long, type: String, aliPayUrl: String) {
            val intent = Intent(activity, PayFailedActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("times", times)
            intent.putExtra("type", type)
            intent.putExtra("aliPayUrl", aliPayUrl)
            activity.startActivity(intent)
        }
    }
}
