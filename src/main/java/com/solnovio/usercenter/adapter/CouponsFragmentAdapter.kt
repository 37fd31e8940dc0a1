/*
 * Draws one coupon card per DiscountSettlementBean and reports taps on each card's arrow and use
 * button. A card shows or hides its usage-rule text based on isOpen. The type fixed at
 * construction picks the card style: 0 gives the orange text and coupons_bg background, and any
 * other value gives grey text and coupons_bg_no.
 */
package com.solnovio.usercenter.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.usercenter.R
import com.solnovio.usercenter.bean.DiscountSettlementBean

class CouponsFragmentAdapter(
    layoutResId: Int,
    list: MutableList<DiscountSettlementBean>?,
    var type: Int
): BaseQuickAdapter<DiscountSettlementBean, BaseViewHolder>(layoutResId, list) {
    init {
        // Registering these ids sends taps on the arrow and the use button to the adapter's
        // child-click listener instead of the row click.
        addChildClickViewIds(R.id.iv_open, R.id.tv_go_user)
    }

    override fun convert(helper: BaseViewHolder, item: DiscountSettlementBean) {
        val tvOpen: TextView? = helper?.getView(R.id.tv_open)

        // isOpen must be non-null, or !! throws. When false, GONE removes the rule text from the
        // layout so the card shrinks.
        when(item?.isOpen!!){
            true -> {
                tvOpen?.visibility = View.VISIBLE
                helper?.setText(R.id.tv_open ,"使用规则:${item.couponUseExplain}")
                helper?.setImageResource(R.id.iv_open, R.drawable.xsjt)
            }
            false -> {
                tvOpen?.visibility = View.GONE
                helper?.setImageResource(R.id.iv_open, R.drawable.xxjt)
            }
        }
        if(type == 0){
            helper?.setTextColor(R.id.tv_go_user, Color.parseColor("#FE9623"))
            helper?.setBackgroundResource(R.id.rl_open, R.drawable.coupons_bg)
        }else{
            helper?.setTextColor(R.id.tv_go_user, Color.parseColor("#666666"))
            helper?.setBackgroundResource(R.id.rl_open, R.drawable.coupons_bg_no)
        }
        // A null field renders as empty text.
        helper?.setText(R.id.tv_coupon_name,item?.couponName?.toString() ?: "" )
        helper?.setText(R.id.tv_desc,item?.useConditionsDesc?.toString() ?: "" )
        helper?.setText(R.id.tv_time, "${item?.validityDate?.toString() ?: ""}" )
        // denomination must be non-null; it is shown as a whole number through toInt().
        helper?.setText(R.id.tv_deno,  item?.denomination!!.toInt().toString()  )

    }

}
