/*
 * Binds goods entries to one shared item layout that holds two alternative blocks, and the type
 * given at construction picks which block is filled. Type 1 fills the first block with image,
 * name, shop detail and price. Type 2 fills the second block with detail, price, image and monthly
 * sales. Any other type binds nothing.
 */
package com.solnovio.commune.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvilin.ui.utils.GlideLoader
import com.solnovio.commune.R
import com.solnovio.commune.bean.YouXuanStaggeredGoodsBean

class RecommendAdapter(
    layoutResId: Int,
    data: MutableList<YouXuanStaggeredGoodsBean.ListBean>?,
    type: Int
) : BaseQuickAdapter<YouXuanStaggeredGoodsBean.ListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Set once from the constructor argument in init, so -1 only holds before init runs.
     */
    var type = -1

    init {
        this.type = type
    }

    override fun convert(
        helper: BaseViewHolder,
        bean: YouXuanStaggeredGoodsBean.ListBean
    ) {
        when (type) {
            1 -> {
                GlideLoader.into(helper.getView<ImageView>(R.id.iv_recommend), bean.choserAvart)
                helper.setText(R.id.tv_recommend_name, bean.name)
                helper.setText(R.id.tv_recommend_shop, bean.redetail)
                helper.setText(R.id.tv_recommend_price, bean.currentPriceShow)
                // The unused block is set gone rather than invisible, so it takes no space in the
                // row.
                helper.setGone(R.id.rl_item2, true)
                helper.setVisible(R.id.rl_item1, true)
            }

            2 -> {
                helper.setGone(R.id.rl_item1, true)
                helper.setVisible(R.id.rl_item2, true)
                helper.setText(R.id.tv_item2, bean.redetail)
                helper.setText(R.id.tv_item2_price, bean.currentPriceShow)
                GlideLoader.into(helper.getView<ImageView>(R.id.iv_item2), bean.choserAvart)
                // For a salenum of 12, this shows 月销12件.
                helper.setText(R.id.tv_item2_sale, "月销${bean.salenum}件")
            }
        }
    }
}
