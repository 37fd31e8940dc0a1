/*
 * Wraps the info-flow items in a mutable list that starts empty.
 */
package com.solnovio.home.fragment.home.bean

data class HomeInfoFlowData(
    val list: MutableList<HomeInfoFlowSingleData> = arrayListOf(),
)
