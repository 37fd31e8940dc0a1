/*
 * Binds one service entry in the home header: its icon image, its name and a title color chosen by
 * isDarkTheme.
 */
package com.solnovio.home.fragment.home.provider

import android.graphics.Color
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.home.R
import com.solnovio.plank.bean.ServiceBean
import com.solnovio.plank.ext.url

class HomeServiceIconProvider(var isDarkTheme: Boolean) : ItemViewProvider<ServiceBean>() {

    override fun getItemLayoutId(): Int {
        return R.layout.home_fragment_home_header_service_icon
    }

    override fun convert(holder: MultiItemViewHolder, item: ServiceBean, position: Int) {
        holder.getImageView(R.id.ivIcon).url(item.serviceImage1)
        holder.setText(R.id.tvTitle, item.serviceName)
        // isDarkTheme is read on each bind, so changing it affects only rows bound afterwards.
        holder.setTextColor(
            R.id.tvTitle,
            if (isDarkTheme)
                Color.parseColor("#ccffffff")
            else
                Color.parseColor("#6a6d77")
        )
    }
}
