/*
 * Binds a HomeNewsListItemBean to a hot-news card. It shows the read count, description and
 * creation time, and uses Glide to load spicture into the card image with center crop and 5 dp
 * rounded corners.
 */
package com.solnovio.home.fragment.home.provider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.adapter.multi.ItemViewProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder
import com.solnovio.home.R
import com.solnovio.home.bean.HomeNewsListItemBean
import com.solnovio.plank.ext.url
import com.solnovio.plank.glide.SimpleRoundTransformation

class HomeHotProvider : ItemViewProvider<HomeNewsListItemBean>() {

    override fun getItemLayoutId(): Int = R.layout.hot_adapter_item

    override fun convert(holder: MultiItemViewHolder, item: HomeNewsListItemBean, position: Int) {
        holder.getImageView(R.id.iv_discription).url(item.spicture,
                R.drawable.soon_avatar_empty, R.drawable.soon_avatar_empty)
        holder.setText(R.id.tv_read_number, item.readNum.toString())
        holder.setText(R.id.tv_discription, item.discription.toString())
        // Every hyphen in createTime becomes a slash, so a value like a-b-c shows as a/b/c.
        holder.setText(R.id.tv_times, item.createTime.replace("-", "/"))

        // The image view has already been given spicture through url. This Glide request loads it
        // again with the crop and rounding transforms, uses the empty avatar as placeholder and
        // error image, and caches all data on disk.
        Glide.with(holder.itemView.context)
                .load(item.spicture)
                .apply {
                    transform(CenterCrop(holder.itemView.context),
                            SimpleRoundTransformation(holder.itemView.context, UIUtils.dip2px(5.0),
                                    SimpleRoundTransformation.CornerType.ALL))
                    placeholder(R.drawable.soon_avatar_empty)
                    error(R.drawable.soon_avatar_empty)
                    diskCacheStrategy(DiskCacheStrategy.ALL)
                    into(holder.getImageView(R.id.iv_discription))
                }
    }
}
