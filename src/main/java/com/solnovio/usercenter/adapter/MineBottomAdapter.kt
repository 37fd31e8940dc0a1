/*
 * Fills each bottom-menu row with a name and an image from a MineBottomData item.
 */
package com.solnovio.usercenter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.usercenter.R
import com.solnovio.usercenter.bean.MineBottomData

/**
 * The list is cast to MutableList because the base adapter takes one; a null list passes through
 * the cast.
 */
class MineBottomAdapter(layoutResId: Int, data: List<MineBottomData>?) : BaseQuickAdapter<MineBottomData, BaseViewHolder>(layoutResId, data as MutableList<MineBottomData>?) {
    override fun convert(helper: BaseViewHolder, item: MineBottomData) {
        helper?.setText(R.id.tv_mine_bottom, item?.name)
        // pic must be a non-null drawable resource id, or !! throws.
        helper?.setImageResource(R.id.iv_mine_bottom, item?.pic!!)
    }

}
