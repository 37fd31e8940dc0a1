package com.solnovio.home.utils

/**
 * Measured height in pixels of each news page, by its position in the news pager.
 */
object HomeNewsFragmentHeight {
    val fragmentHeight = HashMap<Int, Int>()
}
