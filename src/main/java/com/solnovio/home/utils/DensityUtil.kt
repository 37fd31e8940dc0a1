/*
 * Converts between dp, px and sp using the context's displayMetrics density and scaledDensity. The
 * Float-input methods round by adding 0.5 before truncating. The Int-input methods use Math.round
 * and return negative inputs unconverted.
 */
package com.solnovio.home.utils

import android.content.Context

class DensityUtil {
    companion object {
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale =
                context.resources.displayMetrics.density
            // Adding 0.5 and truncating rounds half up for positive values: 10dp at density 2.75
            // gives 27.5 + 0.5 = 28.0, so 28. For negatives, toInt truncates toward zero.
            return (dpValue * scale + 0.5f).toInt()
        }

        fun px2dip(context: Context, pxValue: Float): Int {
            val scale =
                context.resources.displayMetrics.density
            return (pxValue / scale + 0.5f).toInt()
        }

        fun pixelToDp(context: Context, pixelValue: Int): Int {
            val displayMetrics = context.resources.displayMetrics
            // Negative values skip the conversion, so -1 comes back as -1 whatever the density.
            val dpValue = if (pixelValue >= 0) {
                Math.round(pixelValue / displayMetrics.density)
            } else {
                pixelValue
            }
            return dpValue
        }

        fun dpToPixel(context: Context, dpValue: Int): Int {
            val displayMetrics = context.resources.displayMetrics
            val pixelValue: Int = if (dpValue >= 0) {
                Math.round(dpValue * displayMetrics.density)
            } else {
                dpValue
            }
            return pixelValue
        }

        fun sp2px(context: Context, spValue: Float): Int {
            val fontScale =
                context.resources.displayMetrics.scaledDensity
            return (spValue * fontScale + 0.5f).toInt()
        }

        fun px2sp(context: Context, pxValue: Int): Float {
            val fontScale =
                context.resources.displayMetrics.scaledDensity
            // Unlike the other methods, this one does no rounding and returns the raw Float
            // quotient.
            return pxValue / fontScale
        }
    }
}
