/*
 * Collects invoice details for one contract and sends a print-invoice request. Callers start it
 * through goActivity, whose price, contractNo and houseIds extras are read by initView, which also
 * selects type 1. Every edit to the four input fields and every type switch re-runs
 * canClickSubmit, which enables or disables submit. Submit opens a confirmation dialog. Confirming
 * builds a PrintInvoiceBody from the current field text and sends it through PropertyPayModel. On
 * success the screen posts an event, opens the invoice history for the same houseIds and closes.
 */
package com.solnovio.home.activity.invoice

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import com.dorvilin.base.frame.event.EventCenter
import com.dorvilin.base.utils.ToastUtils
import com.solnovio.home.R
import com.solnovio.home.bean.ApplyInvoiceDialogBean
import com.solnovio.home.bean.PrintInvoiceBean
import com.solnovio.home.bean.PrintInvoiceBody
import com.solnovio.home.dialog.ApplyInvoiceDialog
import com.solnovio.home.model.PropertyPayModel
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.http.OnLoadListener
import kotlinx.android.synthetic.main.act_apply_invoice.*
import org.greenrobot.eventbus.EventBus

class ApplyInvoiceActivity : ActivityCommon() {

    /**
     * Created in onInitStart. printInvoice calls it with a safe call, so nothing is sent while it
     * is null.
     */
    var propertyPayModel: PropertyPayModel? = null
    /**
     * Kept only to hand the same house ids to InvoiceHistoryActivity after a successful request.
     */
    var houseIds = ""
    /**
     * Type 1 goes with the tv_apply_person tab and 2 with tv_apply_company. canClickSubmit changes
     * nothing for any other value.
     */
    private var type = 1
    var contractNo: String? = null

    // Submit needs a title and an email or phone; company invoices also need a tax number
    private fun canClickSubmit() {
        // Enabled and selected always get the same value, so the button's look follows whether it
        // can be tapped. For example, type 2 with a title and a phone but an empty tax number
        // leaves both false, while type 1 with the same input makes both true.
        if (type == 1) {
            tv_submit.isEnabled = tv_apply_head.text.toString().isNotEmpty() && (et_apply_email.text.toString().isNotEmpty() || et_apply_phone.text.toString().isNotEmpty())
            tv_submit.isSelected = tv_apply_head.text.toString().isNotEmpty() && (et_apply_email.text.toString().isNotEmpty() || et_apply_phone.text.toString().isNotEmpty())
        } else if (type == 2) {
            tv_submit.isEnabled = tv_apply_head.text.toString().isNotEmpty() && tv_apply_number.text.toString().isNotEmpty() && (et_apply_email.text.toString().isNotEmpty() || et_apply_phone.text.toString().isNotEmpty())
            tv_submit.isSelected = tv_apply_head.text.toString().isNotEmpty() && tv_apply_number.text.toString().isNotEmpty() && (et_apply_email.text.toString().isNotEmpty() || et_apply_phone.text.toString().isNotEmpty())
        }
    }

    private fun choiceType(type: Int) {
        // This stores the type read by canClickSubmit and showSureDialog. Only the two tabs'
        // selection, colours, the tax-number hint and the submit state change here.
        this.type = type
        if (type == 1) {
            tv_apply_person.isSelected = true
            tv_apply_company.isSelected = false
            tv_apply_person.setTextColor(Color.parseColor("#FE9623"))
            tv_apply_company.setTextColor(Color.parseColor("#B5B5B5"))
            tv_apply_number.hint = "选填项"
        } else if (type == 2) {
            tv_apply_company.isSelected = true
            tv_apply_person.isSelected = false
            tv_apply_company.setTextColor(Color.parseColor("#FE9623"))
            tv_apply_person.setTextColor(Color.parseColor("#B5B5B5"))
            tv_apply_number.hint = "必填项"
        }
        canClickSubmit()
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        // The four watchers are identical. Only afterTextChanged does work, re-checking the submit
        // state after each edit.
        tv_apply_head.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                canClickSubmit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        et_apply_email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                canClickSubmit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        et_apply_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                canClickSubmit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        tv_apply_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                canClickSubmit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        tv_apply_person.setOnClickListener {
            choiceType(1)
        }
        tv_apply_company.setOnClickListener {
            choiceType(2)
        }
        tv_submit.setOnClickListener {
            showSureDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val price = intent.getStringExtra("price")
        contractNo = intent.getStringExtra("contractNo")
        // Appending an empty string makes the value non-null, so a missing extra becomes the text
        // "null" rather than null.
        houseIds = intent.getStringExtra("houseIds") + ""
        val yuan = "¥"
        // The displayed text, prefix included, is what showSureDialog later copies into the
        // dialog's price.
        tv_apply_price.text = yuan + price
        // Runs after the views are bound. With every field still empty it leaves submit disabled.
        choiceType(1)
    }

    private fun printInvoice(body: PrintInvoiceBody) {
        showLoading()
        propertyPayModel?.printInvoice(this, body, object : OnLoadListener<PrintInvoiceBean>() {
            override fun onSuccess(bean: PrintInvoiceBean?) {
                // The event goes out before navigation. The history screen opens before finish, so
                // this form leaves the back stack once the request has succeeded.
                EventBus.getDefault().post(EventCenter("APPLY_INVOICE_SUCCESS", null))
                InvoiceHistoryActivity.goActivity(this@ApplyInvoiceActivity, houseIds)
                dismissLoading()
                finish()
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                dismissLoading()
                // On failure the screen stays open with the entered values intact, so the user can
                // submit again. The toast shows the code and message.
                ToastUtils.get().shortToast("生成发票失败,错误码:$code,msg:$msg")
            }
        })
    }

    private fun showSureDialog() {
        val bean = ApplyInvoiceDialogBean()
        bean.email = et_apply_email.text.toString()
        // The type label comes from the selected tab's own text rather than from the type field.
        // choiceType keeps the two in step.
        if (tv_apply_person.isSelected) {
            bean.type = tv_apply_person.text.toString()
        } else {
            bean.type = tv_apply_company.text.toString()
        }
        bean.number = tv_apply_number.text.toString()
        bean.price = tv_apply_price.text.toString()
        bean.phone = et_apply_phone.text.toString()
        bean.head = tv_apply_head.text.toString()
        val dialog = ApplyInvoiceDialog(this, object : ApplyInvoiceDialog.DialogOnClickListener {
            // The body re-reads the fields when the user confirms instead of reusing the dialog
            // bean. The chosen type is not set on it, and the tax code is sent even when empty.
            override fun ClickPosition() {
                val body = PrintInvoiceBody()
                body.billTitle = tv_apply_head.text.toString()
                body.customerTaxCode = tv_apply_number.text.toString()
                body.email = et_apply_email.text.toString()
                body.phoneNumber = et_apply_phone.text.toString()
                body.contractNo = contractNo
                printInvoice(body)
            }
        })
        // The dialog is shown first and filled with the summary afterwards.
        dialog.show()
        dialog.setDialogData(bean)
    }

    override fun getRootViewResID(): Int {
        return R.layout.act_apply_invoice
    }

    override fun onInitStart() {
        val immersionBar = immersinBar
        if (null != immersionBar) {
            immersionBar.statusBarDarkFont(true)
            immersionBar.init()
        }

        // Built before initView and initListener, so the submit path already has a model by the
        // time any button can be pressed.
        propertyPayModel = PropertyPayModel()
        initView()
        initListener()
    }

    companion object {

        /**
         * All three values are non-null here, so each extra is set. initView still copes when
         * houseIds or price is missing.
         */
        fun goActivity(activity: FragmentActivity, price: String, contractNo: String, houseIds: String) {
            val intent = Intent(activity, ApplyInvoiceActivity::class.java)
            intent.putExtra("price", price)
            intent.putExtra("contractNo", contractNo)
            intent.putExtra("houseIds", houseIds)
            activity.startActivity(intent)
        }
    }
}
