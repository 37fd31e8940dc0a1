/*
 * Keeps a running sum of a RecyclerView's vertical scroll, clamped at zero, and calls
 * onTotalYChanged after each scroll or reset so subclasses can move their child view.
 */
package com.solnovio.home.fragment.home.behavior

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class HomeBaseBehavior(val child: View, val titleHeight: Int) : RecyclerView.OnScrollListener() {
    var totalY = 0f

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        totalY += dy.toFloat()
        // Clamping means scrolling down 50 then up 80 leaves 0, not -30.
        if (totalY < 0) {
            totalY = 0f
        }
        onTotalYChanged()
    }

    fun reset() {
        totalY = 0f
        onTotalYChanged()
    }

    open fun onTotalYChanged() {}
}
