/*
 * Moves the child view up by the total scroll, so a totalY of 120 sets y to -120.
 */
package com.solnovio.home.fragment.home.behavior

import android.view.View

class HomeViewBackgroundBehavior(child: View, titleHeight: Int) : HomeBaseBehavior(child, titleHeight) {
    override fun onTotalYChanged() {
        super.onTotalYChanged()
        child.y = -1 * totalY
    }
}
