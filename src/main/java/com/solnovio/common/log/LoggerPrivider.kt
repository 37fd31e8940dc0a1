/*
 * Binds DBLogItem rows into the soon_logger_item layout. Each row has a header of creation time,
 * tag and display level, the message beneath it, and a background that alternates by position.
 * When an ActivityFrame is given, tapping a row copies its message text and shows a toast.
 */
package com.solnovio.common.log

import android.widget.LinearLayout
import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.ToolUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.common.R
import com.solnovio.plank.logger.DBLogItem

class LoggerPrivider(frame: ActivityFrame? = null) : ItemViewProvider<DBLogItem>() {

    init {
        // With no frame, no click listener is set, so the rows only display.
        if (frame != null) {
            setOnItemClickListener { position, item ->
                ToolUtils.copyText(frame, item.msg)
                ToastUtils.get().shortToast("复制成功！")
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.soon_logger_item
    }

    override fun convert(holder: MultiItemViewHolder, item: DBLogItem, i: Int) {
        holder.setText(
            R.id.tv_time,
            "${item.createTime} " + "    " + "${item.tag} " + "    " + "${item.getLogLevelShow()}"
        )
        holder.setText(R.id.tv_content, item.msg)
        val linearLayout = holder.getView(R.id.ll_root) as LinearLayout
        // Even positions (0, 2, 4…) get line_color_e7 and odd positions get white, which stripes
        // the list.
        val color = if (i % 2 == 0) R.color.line_color_e7 else R.color.white
        linearLayout.setBackgroundColor(UIUtils.getColor(color))
    }


}
