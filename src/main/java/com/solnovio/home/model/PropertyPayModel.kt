/*
 * Fetches and submits property-fee, advance-deposit, invoice and payment data over HTTP, with one
 * stateless method per endpoint. Each method builds a request object, targets a fixed URL with the
 * house or order id appended, wraps the caller's listener in a parsing listener and starts the
 * call at once. GET methods send no body. POST methods serialize the given body bean to JSON with
 * GsonUtils. Responses reach the listener as a typed bean (SimpleModelLoadListener), a list
 * (SimpleListLoadListener) or a raw string (SimpleStringLoadListener).
 */
package com.solnovio.home.model

import com.dorvilin.base.net.request.OkGet
import com.dorvilin.base.net.request.OkPost
import com.dorvilin.base.utils.GsonUtils
import com.solnovio.home.bean.ChargeBean
import com.solnovio.home.bean.DepositBody
import com.solnovio.home.bean.InvoiceBean
import com.solnovio.home.bean.InvoiceHistoryBean
import com.solnovio.home.bean.PayBean
import com.solnovio.home.bean.PayBodyBean
import com.solnovio.home.bean.PayCredentialsBean
import com.solnovio.home.bean.PayOrderBody
import com.solnovio.home.bean.PayStatusBean
import com.solnovio.home.bean.PayedDetailsBean
import com.solnovio.home.bean.PreControlBean
import com.solnovio.home.bean.PreDetailsBean
import com.solnovio.home.bean.PrintInvoiceBean
import com.solnovio.home.bean.PrintInvoiceBody
import com.solnovio.plank.bean.ProjectListBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.http.SimpleListLoadListener
import com.solnovio.plank.http.SimpleModelLoadListener
import com.solnovio.plank.http.SimpleStringLoadListener
import com.solnovio.plank.http.request.AliPayRequest
import com.solnovio.plank.http.request.KefuBaseRequest
import java.util.ArrayList

class PropertyPayModel {
    /**
     * The houseId becomes the last path segment as given, so "H1" requests ".../getChargeItem/H1".
     * The response is parsed into ChargeBean.
     */
    fun getChargeItem(activity: ActivityCommon, houseId: String, listener: OnLoadListener<ChargeBean>) {
        val request = KefuBaseRequest()
        OkGet.create(activity.lifecycle, "https://vip-api.service.example/pay/property/getChargeItem/" + houseId)
                .setOnLoadListener(
                        SimpleModelLoadListener
                                .create(ChargeBean::class.java, listener))
                .setReqeust(request).start()
    }

    /**
     * This hits the same endpoint as queryPropertyFeeResult but sends only houseID, with no
     * isNotInvoiced parameter, and parses the result into PayedDetailsBean. The listener type
     * allows a null bean.
     */
    fun getPayedDetails(activity: ActivityCommon, houseId: String, listener: OnLoadListener<PayedDetailsBean?>) {
        val request = KefuBaseRequest()
        OkGet.create(activity.lifecycle, "https://vip-api.service.example/pay/property/queryPropertyFeeResult" + "?houseID=" + houseId)
                .setOnLoadListener(
                        SimpleModelLoadListener
                                .create(PayedDetailsBean::class.java, listener))
                .setReqeust(request).start()
    }

    /**
     * Sends a GET with houseId as a path segment and parses the response into PreControlBean.
     */
    fun getPreControlData(activity: ActivityCommon, houseId: String, listener: OnLoadListener<PreControlBean>) {
        val request = KefuBaseRequest()

        OkGet.create(activity.lifecycle, "https://vip-api.service.example/pay/property/queryAdvancePayments/" + houseId)
                .setOnLoadListener(
                        SimpleModelLoadListener
                                .create(PreControlBean::class.java, listener))
                .setReqeust(request).start()
    }

    /**
     * Sends a GET with houseId as a path segment and parses the response into PreDetailsBean,
     * whose listener type is nullable.
     */
    fun getPreDetails(activity: ActivityCommon, houseId: String, listener: OnLoadListener<PreDetailsBean?>) {
        val request = KefuBaseRequest()

        OkGet.create(activity.lifecycle, "https://vip-api.service.example/pay/property/queryAdvanceDepositList/" + houseId)
                .setOnLoadListener(
                        SimpleModelLoadListener
                                .create(PreDetailsBean::class.java, listener))
                .setReqeust(request).start()
    }

    /**
     * This calls a different service path (member-data-centre-biz/project) than the pay endpoints
     * and is still keyed by houseId. The result is parsed into ProjectListBean.
     */
    fun getProjectId(activity: ActivityCommon, houseId: String, listener: OnLoadListener<ProjectListBean>) {
        val request = KefuBaseRequest()

        OkGet.create(activity.lifecycle, "https://vip-api.service.example/member-data-centre-biz/project/" + houseId)
                .setOnLoadListener(
                        SimpleModelLoadListener
                                .create(ProjectListBean::class.java, listener))
                .setReqeust(request).start()
    }

    /**
     * This is the only method that takes no ActivityCommon; it passes null where the others pass
     * activity.lifecycle, so it can be called without an activity.
     */
    fun getPropertyData(houseId: String, listener: OnLoadListener<PayBean>) {
        val request = KefuBaseRequest()
        OkGet.create(null, "https://vip-api.service.example/pay/property/queryPropertyPayment/" + houseId)
                .setOnLoadListener(
                        SimpleModelLoadListener
                                .create(PayBean::class.java, listener)
                ).setReqeust(request).start()
    }

    fun paymentOrder(activity: ActivityCommon, data: PayBodyBean, listener: OnLoadListener<PayCredentialsBean>) {
        // This is the only method that uses AliPayRequest instead of KefuBaseRequest.
        val request = AliPayRequest()
        // The PayBodyBean is serialized to JSON and sent as the POST body. The response is parsed
        // into PayCredentialsBean.
        request.setHttpRequestBody(GsonUtils.toJson(data))
        OkPost<PayCredentialsBean>(activity.lifecycle, "https://vip-api.service.example/pay/paymentorder/pay")
                .setOnLoadListener(
                        SimpleModelLoadListener
                                .create(PayCredentialsBean::class.java, listener)
                ).setReqeust(request).start()
    }

    fun printInvoice(activity: ActivityCommon, data: PrintInvoiceBody, listener: OnLoadListener<PrintInvoiceBean>) {
        val request = KefuBaseRequest()
        // The PrintInvoiceBody is serialized to JSON for the POST body. The response is parsed
        // into PrintInvoiceBean.
        request.setHttpRequestBody(GsonUtils.toJson(data))
        OkPost<PrintInvoiceBean>(activity.lifecycle, "https://vip-api.service.example/pay/property/printInvoice")
                .setOnLoadListener(
                        SimpleModelLoadListener
                                .create(PrintInvoiceBean::class.java, listener)
                ).setReqeust(request).start()
    }

    fun queryBillingHistory(
        activity: ActivityCommon,
        houseId: String,
        listener: OnLoadListener<ArrayList<InvoiceHistoryBean>?>
    ) {
        val request = KefuBaseRequest()

        // SimpleListLoadListener parses the response as a list of InvoiceHistoryBean, so the
        // listener receives an ArrayList, which may be null.
        OkGet.create(activity.lifecycle, "https://vip-api.service.example/pay/property/queryBillingHistory" + "?houseID=" + houseId)
                .setOnLoadListener(
                        SimpleListLoadListener
                                .create(InvoiceHistoryBean::class.java, listener)
                ).setReqeust(request).start()
    }

    fun queryPayStatus(activity: ActivityCommon, orderId: String, listener: OnLoadListener<PayStatusBean>) {
        val request = KefuBaseRequest()

        // The orderId becomes the last path segment, and the result is parsed into PayStatusBean.
        OkGet.create(activity.lifecycle, "https://vip-api.service.example/pay/paymentorder/queryPayStatus/" + orderId)
                .setOnLoadListener(
                        SimpleModelLoadListener
                                .create(PayStatusBean::class.java, listener)
                ).setReqeust(request).start()
    }

    fun queryPropertyFeeResult(
        activity: ActivityCommon, houseId: String,
        isNotInvoiced: String, listener: OnLoadListener<InvoiceBean>
    ) {
        val request = KefuBaseRequest()

        // Both values go into the query string as given, so houseId "H1" and isNotInvoiced "1"
        // give "...queryPropertyFeeResult?houseID=H1&isNotInvoiced=1".
        OkGet.create(
            activity.lifecycle,
            "https://vip-api.service.example/pay/property/queryPropertyFeeResult" + "?houseID=" + houseId + "&isNotInvoiced=" + isNotInvoiced
        )
            .setOnLoadListener(
                    SimpleModelLoadListener
                            .create(InvoiceBean::class.java, listener)
            ).setReqeust(request).start()
    }

    fun saveAdvanceDepositOrder(activity: ActivityCommon, data: DepositBody, listener: OnLoadListener<String>) {
        val request = KefuBaseRequest()
        request.setHttpRequestBody(GsonUtils.toJson(data))

        // SimpleStringLoadListener hands the response to the listener as a String rather than
        // parsing it into a bean.
        OkPost<String>(activity.lifecycle, "https://vip-api.service.example/pay/order/saveAdvanceDepositOrder")
                .setOnLoadListener(
                        SimpleStringLoadListener
                                .create(listener)
                ).setReqeust(request).start()
    }

    fun savePropertyOrder(activity: ActivityCommon, data: PayOrderBody, listener: OnLoadListener<String>) {
        val request = KefuBaseRequest()
        request.setHttpRequestBody(GsonUtils.toJson(data))

        // This follows the same pattern as saveAdvanceDepositOrder, with a PayOrderBody serialized
        // to JSON and a String response.
        OkPost<String>(activity.lifecycle, "https://vip-api.service.example/pay/order/savePropertyOrder")
                .setOnLoadListener(
                        SimpleStringLoadListener
                                .create(listener)
                ).setReqeust(request).start()
    }
}
