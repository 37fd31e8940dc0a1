/*
 * Carries the home index background picture URL, null when absent.
 */
package com.solnovio.home.fragment.home.bean

data class HomeIndexBackgroundData(
    val picUrl: String? = null,
)
