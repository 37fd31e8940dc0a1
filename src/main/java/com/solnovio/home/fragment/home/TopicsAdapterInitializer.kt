/*
 * Factory object whose invoke builds a MultiTypeAdapter with HomeUserTopicProvider registered for
 * HomeTopicSingleData, usable wherever a no-argument adapter lambda is expected.
 */
package com.solnovio.home.fragment.home

import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.solnovio.home.fragment.home.bean.HomeTopicSingleData
import com.solnovio.home.fragment.home.provider.HomeUserTopicProvider

object TopicsAdapterInitializer : () -> MultiTypeAdapter<HomeTopicSingleData> {

    /**
     * Each call returns a new adapter instance.
     */
    override fun invoke(): MultiTypeAdapter<HomeTopicSingleData> {
        return MultiTypeAdapter<HomeTopicSingleData>().apply {
            register(HomeTopicSingleData::class.java, HomeUserTopicProvider())
        }
    }

}
