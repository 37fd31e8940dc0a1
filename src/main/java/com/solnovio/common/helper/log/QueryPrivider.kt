/*
 * Renders each QueryLog.Op entry as a centered text row built in code, with no layout resource,
 * and shows whatever that entry's toString returns.
 */
package com.solnovio.common.helper.log

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvilin.base.utils.Dimens
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.common.log.QueryLog

class QueryPrivider : ItemViewProvider<QueryLog.Op>() {

    override fun getItemLayoutId(): Int {
        // The row view is built in getItemView below instead of being taken from a layout id.
        return 0
    }

    override fun getItemView(context: Context?): View {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.gravity = Gravity.CENTER
        // -1 is MATCH_PARENT, so the row fills the list width; the height is Dimens.setMm(50)
        // converted to pixels.
        textView.setLayoutParams(RecyclerView.LayoutParams(-1, Dimens.setMm(50).toIntPx()))
        return textView
    }

    override fun convert(holder: MultiItemViewHolder, item: QueryLog.Op, i: Int) {
        val view = holder.mItemView
        // A holder whose view is not a TextView keeps its current content.
        if (view is TextView) {
            view.text = item.toString()
        }
    }

}
