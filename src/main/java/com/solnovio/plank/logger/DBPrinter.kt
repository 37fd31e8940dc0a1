/*
 * An xlog Printer that saves each log line as a DBLogItem on an IO coroutine. Before each save it
 * deletes rows whose createTime is older than overdue seconds.
 */
package com.solnovio.plank.logger

import com.elvishew.xlog.printer.Printer
import com.dorvilin.base.utils.DateUtils
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.litepal.LitePal

class DBPrinter : Printer{
    companion object{
        val overdue = 3*24*60*60//三天之前的删了
    }
    override fun println(logLevel: Int, tag: String?, msg: String?){
        GlobalScope.launch(Dispatchers.IO) {
            // createTime is compared as text; the "yyyy-MM-dd HH:mm:ss" format sorts in time
            // order, so the cutoff is now minus 259200 seconds (3*24*60*60).
            val liveList = LitePal.where("createTime < ?", DateUtils.add(Date(),Calendar.SECOND, overdue.times(-1), "yyyy-MM-dd HH:mm:ss")).find(DBLogItem::class.java)
            liveList.forEach {
                it.delete()
            }
            DBLogItem(logLevel = logLevel, tag = tag, msg = msg).save()
        }
    }

}
