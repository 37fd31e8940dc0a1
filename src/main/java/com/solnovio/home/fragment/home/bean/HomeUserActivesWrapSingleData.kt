/*
 * Holds up to two HomeUserActivesSingleData entries plus the isOne flag.
 */
package com.solnovio.home.fragment.home.bean

data class HomeUserActivesWrapSingleData(
        val one: HomeUserActivesSingleData? = null,
        val two: HomeUserActivesSingleData? = null,
        val isOne: Boolean = false
)
