/*
 * Wraps the one nullable picture URL of a goods item's main photo.
 */
package com.solnovio.home.fragment.home.bean

data class HomeInfoGoodsMainPhoto(
    val picUrl: String? = null
)
