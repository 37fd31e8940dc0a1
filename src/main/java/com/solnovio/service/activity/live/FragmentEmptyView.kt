package com.solnovio.service.activity.live

import android.content.Context
import android.view.View
import com.solnovio.plank.common.FragmentCommon

class FragmentEmptyView : FragmentCommon() {
    override fun bindRootView(context: Context?): View {
        return View(context).apply {
            // Colour 0 is fully transparent ARGB, so the view shows nothing.
            setBackgroundColor(0)
        }
    }
}
