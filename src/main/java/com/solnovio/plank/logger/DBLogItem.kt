/*
 * One log entry stored by LitePal, holding level, tag, message and a creation time formatted as a
 * string when the object is built.
 */
package com.solnovio.plank.logger

import android.util.Log
import com.dorvilin.base.utils.DateUtils
import org.litepal.crud.LitePalSupport

data class DBLogItem(
    val logLevel: Int = Int.MAX_VALUE,
    val tag: String? = "",
    val msg: String? = "",
    val createTime: String = DateUtils.getNowTime("yyyy-MM-dd HH:mm:ss")
) : LitePalSupport() {

    /**
     * Maps android.util.Log levels to one letter, for example Log.WARN gives "W"; the default
     * Int.MAX_VALUE and unknown levels give "".
     */
    fun getLogLevelShow(): String {
        when (logLevel) {
            Log.VERBOSE -> return "V"
            Log.DEBUG -> return "D"
            Log.INFO -> return "I"
            Log.WARN -> return "W"
            Log.ERROR -> return "E"
            else -> return ""
        }

    }
}
