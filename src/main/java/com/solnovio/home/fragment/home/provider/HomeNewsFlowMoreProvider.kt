/*
 * Shows a fixed "more" row in the news flow; the String item is ignored because convert binds
 * nothing.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.home.R

class HomeNewsFlowMoreProvider : ItemViewProvider<String>() {
    override fun getItemLayoutId(): Int = R.layout.home_fragment_news_flow_more_item

    override fun convert(holder: MultiItemViewHolder, item: String, position: Int) {
    }
}
