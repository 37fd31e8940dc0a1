/*
 * Shows each invoice group as a selectable row with a fixed tag, an amount prefixed with "￥" and a
 * pay date. The row's checkbox image reflects the group's select flag, and tapping it flips that
 * flag on the data item itself.
 */
package com.solnovio.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvilin.base.frame.event.EventCenter
import com.solnovio.home.R
import com.solnovio.home.bean.InvoiceBean
import org.greenrobot.eventbus.EventBus

class InvoiceAdapter(layoutResId: Int, list: MutableList<InvoiceBean.GroupListBean>?):
    BaseQuickAdapter<InvoiceBean.GroupListBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: InvoiceBean.GroupListBean) {
        helper?.setText(R.id.tv_tag, "物业费")
        helper?.setText(R.id.tv_price, "￥"+item?.groupAmount)
        helper?.setText(R.id.tv_times, item?.payDate.toString())

        val iv_choice_item = helper?.getView<ImageView>(R.id.iv_choice_item)
        // A null select makes the !! throw while the row binds.
        iv_choice_item?.isSelected = item?.select!!

        iv_choice_item?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The flag is flipped first, then an "INVOICE_ITEM" event with no payload is
                // posted. Finally every row is rebound, so the checkbox shows the new state.
                item?.select = !item?.select!!
                EventBus.getDefault().post(EventCenter<Any>("INVOICE_ITEM", null))
                notifyDataSetChanged()
            }
        })
    }
}
