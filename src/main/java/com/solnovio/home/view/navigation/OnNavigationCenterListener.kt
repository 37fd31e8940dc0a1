package com.solnovio.home.view.navigation

/**
 * Called on every center click, before position 4 is tried.
 */
interface OnNavigationCenterListener {
    /**
     * center item selected click listener
     */
    fun onCenterItemSelected()
}
