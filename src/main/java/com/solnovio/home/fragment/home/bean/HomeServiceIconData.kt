/*
 * Carries the home service icons in two nullable groups, common and close, and joins them on
 * demand.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.plank.bean.ServiceBean

data class HomeServiceIconData(
    val common: MutableList<ServiceBean>?,
    val close: List<ServiceBean>?
) {

    /**
     * Builds a fresh list on each read, common first and then close, skipping a null group, so the
     * result is never null.
     */
    val allIcons: List<ServiceBean>?
        get() {
            val services = mutableListOf<ServiceBean>()
            if (null != common)
                services.addAll(common)
            if (null != close)
                services.addAll(close)
            return services
        }
}
