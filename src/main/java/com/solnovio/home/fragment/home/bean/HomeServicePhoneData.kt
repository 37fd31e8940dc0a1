/*
 * Pairs an image URL with an operUserName, with no logic.
 */
package com.solnovio.home.fragment.home.bean

data class HomeServicePhoneData(
    val imageUrl: String,
    val operUserName: String
)
