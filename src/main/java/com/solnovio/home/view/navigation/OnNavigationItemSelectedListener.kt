/*
 * Callbacks from BottomNavigationView.select for a newly selected or re-tapped tab.
 */
package com.solnovio.home.view.navigation

interface OnNavigationItemSelectedListener {
    fun onNavigationItemSelected(position: Int)

    fun onNavigationItemSelectedAgain(position: Int, isHome: Boolean)
}
