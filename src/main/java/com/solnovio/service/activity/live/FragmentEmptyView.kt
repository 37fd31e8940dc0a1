package com.solnovio.service.activity.live

import android.content.Context
import android.graphics.Color
import android.view.View
import com.solnovio.plank.common.FragmentCommon

/**
 * Fragment whose root is a plain View with a transparent background, so it shows nothing.
 */
class FragmentEmptyView : FragmentCommon() {
    override fun bindRootView(context: Context?): View {
        return View(context).apply {
            // A transparent background, so the view shows nothing.
            setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
