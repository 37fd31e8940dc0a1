/*
 * Shows monthly property charges as selectable rows and collects the ones the user has checked.
 * Each row's check icon mirrors the item's isCheck flag. The rl_check click is passed to whatever
 * child-click listener is set on the adapter, which is expected to flip that flag and refresh the
 * row. getCheckList then reads the checked items back out.
 */
package com.solnovio.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.PropertyPayBean
import java.util.ArrayList

class PropertyPayAdapter(layoutId: Int, data: MutableList<PropertyPayBean.MonthDtoListBean>?) : BaseQuickAdapter<PropertyPayBean.MonthDtoListBean, BaseViewHolder>(layoutId, data) {

    init {
        // Registering rl_check here means taps on it reach the adapter's child-click listener
        // instead of only the row's click.
        addChildClickViewIds(R.id.rl_check)
    }

    override fun convert(vm: BaseViewHolder, item: PropertyPayBean.MonthDtoListBean) {
        // The first four characters are read as the year and the last two as the month. A
        // six-character "yyyyMM" value splits cleanly, but a shorter string would make the two
        // parts overlap.
        vm.setText(R.id.tv_property_time, item.monthName.take(4) + "年" + item.monthName.takeLast(2) + "月")
        vm.setText(R.id.tv_property_price, "￥${item.monthAmount}")
        // The icon only changes when the row is bound again, so a change to isCheck needs a notify
        // call to show.
        if (item.isCheck) {
            (vm.itemView.findViewById<View>(R.id.check_box) as? ImageView)?.setImageResource(R.drawable.xuanzhong)
        } else {
            (vm.itemView.findViewById<View>(R.id.check_box) as? ImageView)?.setImageResource(R.drawable.weixuanzhong)
        }
    }

    /**
     * Returns a new list of the checked items in adapter order, or an empty list when none are
     * checked.
     */
    fun getCheckList(): List<PropertyPayBean.MonthDtoListBean> {
        val checkList: MutableList<PropertyPayBean.MonthDtoListBean> = ArrayList()
        data.apply {
            for (bean in this) {
                if (bean.isCheck) {
                    checkList.add(bean)
                }
            }
        }

        return checkList
    }

}
