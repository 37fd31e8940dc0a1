/*
 * Holds one nullable small picture URL from a goods item's neighborAvatar list.
 */
package com.solnovio.home.fragment.home.bean

data class HomeInfoGoodsNeighborAvatarPhoto(
    val smallPicUrl: String? = null
)
