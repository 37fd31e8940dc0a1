/*
 * Small View helpers: switches between visible, invisible and gone, size and margin setters that
 * assign the layout params back so the view lays out again, and dip-to-pixel conversion through
 * UIUtils.
 */
package com.solnovio.plank.ext

import android.view.View
import android.view.ViewGroup
import com.dorvilin.base.utils.UIUtils

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setHeight(height: Int) {
    // A view with no layout params gets new ones that fill the parent's width.
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    params.height = height
    layoutParams = params
}

fun View.setWidth(width: Int) {
    // Without layout params the new ones wrap the content's height.
    val params = layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.width = width
    layoutParams = params
}

/**
 * Sets only the margins that are given; the others keep their value. Does nothing when the
 * view's layout params carry no margins.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin,
            right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

fun dipToPx(dip: Int): Int = UIUtils.dip2px(dip)

/**
 * The JVM name keeps this static method from clashing with the top-level dipToPx(Int), which has
 * the same signature in this file's class.
 */
@JvmName("intDipToPx")
fun Int.dipToPx(): Int = UIUtils.dip2px(this)
