/*
 * Callback contract that receives a selected time as a string.
 */
package com.solnovio.common.helper.log

interface OnTimeSelectListener {
    fun selectTime(time: String)
}
