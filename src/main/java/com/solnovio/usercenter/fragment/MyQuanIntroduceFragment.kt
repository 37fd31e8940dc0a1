/*
 * Shows a fixed list with no network load. When the screen first becomes visible, the RecyclerView
 * gets a vertical layout and the adapter. Two providers are registered, then a LineItem spacer is
 * added followed by one string row per entry in numArr.
 */
package com.solnovio.usercenter.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvilin.ui.adapter.multi.Items
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.solnovio.common.boxitem.LineItem
import com.solnovio.plank.common.FragmentCommon
import com.solnovio.usercenter.R
import com.solnovio.usercenter.provider.MineQuanIntroduceProvider
import kotlinx.android.synthetic.main.usercenter_fragment_quan_introduce.*

@Route(path = "/usercenter/mine/quanintroduce",extras = 1)
class MyQuanIntroduceFragment : FragmentCommon() {

    // Starts empty; onFirstUserVisible fills it.
    private val adapter = MultiTypeAdapter<Any?>(Items())
    // Each entry becomes one row drawn by MineQuanIntroduceProvider, in array order.
    private val numArr:Array<String> = arrayOf("Q1","Q2","Q3","Q4","Q5","Q6")

    override fun getRootViewResID(): Int = R.layout.usercenter_fragment_quan_introduce

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        val manager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        recyclerview.layoutManager=manager
        recyclerview.adapter=adapter

        // String items go to MineQuanIntroduceProvider and LineItem items to their own provider.
        // Both are registered before any item is added.
        adapter.register(String::class.java,MineQuanIntroduceProvider())
        adapter.register(LineItem::class.java,LineItem.Provider())

        // This LineItem, built from 10.0 and c_F5F5F5, sits above all the string rows.
        adapter.add(LineItem.create(10.0,R.color.c_F5F5F5))
        numArr.forEach {
            adapter.add(it)
        }
    }

    override fun isShowTitleBar(): Boolean = true
    override fun isShowTitleBarBack(): Boolean = true
    override fun bindTitleBarText(): String="优惠券说明"
}
