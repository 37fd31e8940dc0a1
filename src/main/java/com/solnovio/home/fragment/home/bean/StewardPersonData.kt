/*
 * Holds three nullable strings, advertpicUrl, butlerImg and butlerPhone, each defaulting to null.
 */
package com.solnovio.home.fragment.home.bean

data class StewardPersonData(
        val advertpicUrl: String? = null,
        val butlerImg: String? = null,
        val butlerPhone: String? = null
)
