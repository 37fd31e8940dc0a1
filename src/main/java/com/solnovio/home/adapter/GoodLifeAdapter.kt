/*
 * Binds each catalog entry to one list row: its name, an optional picture block with a
 * description, up to four service tiles, and five tap areas. convert fills the top of the row and
 * then hands the entry's serviceList to showBottomView, which picks how many service tiles to show
 * from the length of siList. The activity and the click listener are fixed at construction and
 * shared by every row. The activity feeds the image loads, and the listener receives every tap as
 * a row position plus a tile index.
 */
package com.solnovio.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnovio.home.R
import com.solnovio.plank.bean.GoodLifeBean
import com.solnovio.plank.bean.GoodLifeListBean
import com.solnovio.plank.utils.GlideConnerUtils

class GoodLifeAdapter(layoutResId: Int, list: MutableList<GoodLifeListBean.CatalogListBean>?, mContext: FragmentActivity, listener: GoodLifeOnClickPositionListener):
    BaseQuickAdapter<GoodLifeListBean.CatalogListBean, BaseViewHolder>(layoutResId, list) {
    /**
     * convert and showBottomView force-unwrap this, so setting it to null makes the next row bind
     * throw.
     */
    var mcontext: FragmentActivity? = mContext

    /**
     * When this is null, taps on the tiles are ignored.
     */
    var listener : GoodLifeOnClickPositionListener? = listener

    /**
     * Rows are recycled, so each visibility here is set in both cases; skipping one would leave a
     * recycled row showing the previous entry's picture block.
     */
    override fun convert(helper: BaseViewHolder, bean: GoodLifeListBean.CatalogListBean) {
        // The safe call makes the value nullable, so a missing chname shows as the text "null"
        // rather than throwing.
        helper?.setText(R.id.tv_type_name, bean?.chname.toString())
        val rl_pic = helper?.getView<RelativeLayout>(R.id.rl_pic)
        // Both null and an empty string hide the whole picture block; tv_goods_des and the image
        // are then left untouched.
        if (bean?.image1.isNullOrEmpty()){
            rl_pic?.visibility = View.GONE
        } else {
            rl_pic?.visibility = View.VISIBLE
            helper?.setText(R.id.tv_goods_des, bean?.remark)
            val iv_goods_type = helper?.getView<ImageView>(R.id.iv_goods_type)
            // image1 was just checked as non-empty, so the !! on it cannot fail here.
            GlideConnerUtils.setImageViewConner(
                mcontext!!,
                bean?.image1!!,
                iv_goods_type!!,
                6,
                R.drawable.soon_avatar_empty,
                R.drawable.soon_avatar_empty
            )
        }

        //底部服务布局
        showBottomView(bean?.serviceList!!, helper, mcontext!!)

        // The listeners are registered again on every bind, replacing the ones from the row's
        // previous entry. adapterPosition is read when the tap happens rather than at bind time,
        // so a row that has moved reports its current position.
        val rl_one = helper?.getView<RelativeLayout>(R.id.rl_one)
        val rl_two = helper?.getView<RelativeLayout>(R.id.rl_two)
        val rl_thr = helper?.getView<RelativeLayout>(R.id.rl_thr)
        val rl_four = helper?.getView<RelativeLayout>(R.id.rl_four)
        val rl_five = helper?.getView<RelativeLayout>(R.id.rl_five)
        // Tile indices follow the layout order: rl_one sends 0 and each later tile sends one more.
        // For example, tapping rl_thr on the row at position 2 calls clickPosition(2, 2).
        rl_one?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //生活
                listener?.clickPosition(helper!!.adapterPosition, 0)
            }
        })
        rl_two?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //生活
                listener?.clickPosition(helper!!.adapterPosition, 1)
            }
        })
        rl_thr?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //生活
                listener?.clickPosition(helper!!.adapterPosition, 2)
            }
        })
        rl_four?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //生活
                listener?.clickPosition(helper!!.adapterPosition, 3)
            }
        })
        // rl_five sends index 4, but showBottomView never changes its visibility.
        rl_five?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //生活
                listener?.clickPosition(helper!!.adapterPosition, 4)
            }
        })
    }

    /**
     * The branch is chosen by the size of siList. Size n makes the first n of the four tiles
     * visible, hides the rest, and fills tile k from entry k-1. For example, size 2 shows rl_one
     * and rl_two with the names and images of entries 0 and 1, and hides rl_thr and rl_four. Sizes
     * of four or more fall into the else case.
     */
    private fun showBottomView(bean : GoodLifeBean, helper: BaseViewHolder?, activity: FragmentActivity){
        // These are only declared here and are assigned separately inside each branch.
        var rl_one: RelativeLayout?
        var rl_two: RelativeLayout?
        var rl_thr: RelativeLayout?
        var rl_four: RelativeLayout?
        var iv_one: ImageView?
        var iv_two: ImageView?
        var iv_thr: ImageView?
        var iv_four: ImageView?
        when (bean.siList.size) {
            // An empty siList hides all four tiles. Their text and images stay as they were but
            // cannot be seen.
            0 -> {
                rl_one = helper?.getView<RelativeLayout>(R.id.rl_one)
                rl_two = helper?.getView<RelativeLayout>(R.id.rl_two)
                rl_thr = helper?.getView<RelativeLayout>(R.id.rl_thr)
                rl_four = helper?.getView<RelativeLayout>(R.id.rl_four)
                rl_one?.visibility = View.GONE
                rl_two?.visibility = View.GONE
                rl_thr?.visibility = View.GONE
                rl_four?.visibility = View.GONE
            }
            1 -> {
                rl_one = helper?.getView<RelativeLayout>(R.id.rl_one)
                rl_two = helper?.getView<RelativeLayout>(R.id.rl_two)
                rl_thr = helper?.getView<RelativeLayout>(R.id.rl_thr)
                rl_four = helper?.getView<RelativeLayout>(R.id.rl_four)
                rl_one?.visibility = View.VISIBLE
                rl_two?.visibility = View.GONE
                rl_thr?.visibility = View.GONE
                rl_four?.visibility = View.GONE
                iv_one = helper?.getView<ImageView>(R.id.iv_one)
                // As with chname, a null serviceName shows as the text "null".
                helper?.setText(R.id.tv_one, bean.siList[0].serviceName.toString())
                // Glide.with(activity) ties the load to the activity's lifecycle, so the request
                // is dropped once that activity is destroyed.
                Glide.with(activity).load(bean.siList[0].serviceImage1).into(iv_one!!)

            }
            2 -> {
                rl_one = helper?.getView<RelativeLayout>(R.id.rl_one)
                rl_two = helper?.getView<RelativeLayout>(R.id.rl_two)
                rl_thr = helper?.getView<RelativeLayout>(R.id.rl_thr)
                rl_four = helper?.getView<RelativeLayout>(R.id.rl_four)
                rl_one?.visibility = View.VISIBLE
                rl_two?.visibility = View.VISIBLE
                rl_thr?.visibility = View.GONE
                rl_four?.visibility = View.GONE
                iv_one = helper?.getView<ImageView>(R.id.iv_one)
                iv_two = helper?.getView<ImageView>(R.id.iv_two)
                helper?.setText(R.id.tv_one, bean.siList[0].serviceName.toString())
                helper?.setText(R.id.tv_two, bean.siList[1].serviceName.toString())
                Glide.with(activity).load(bean.siList[0].serviceImage1).into(iv_one!!)
                Glide.with(activity).load(bean.siList[1].serviceImage1).into(iv_two!!)
            }
            3 -> {
                rl_one = helper?.getView<RelativeLayout>(R.id.rl_one)
                rl_two = helper?.getView<RelativeLayout>(R.id.rl_two)
                rl_thr = helper?.getView<RelativeLayout>(R.id.rl_thr)
                rl_four = helper?.getView<RelativeLayout>(R.id.rl_four)
                rl_one?.visibility = View.VISIBLE
                rl_two?.visibility = View.VISIBLE
                rl_thr?.visibility = View.VISIBLE
                rl_four?.visibility = View.GONE
                iv_one = helper?.getView<ImageView>(R.id.iv_one)
                iv_two = helper?.getView<ImageView>(R.id.iv_two)
                iv_thr = helper?.getView<ImageView>(R.id.iv_thr)
                helper?.setText(R.id.tv_one, bean.siList[0].serviceName.toString())
                helper?.setText(R.id.tv_two, bean.siList[1].serviceName.toString())
                helper?.setText(R.id.tv_thr, bean.siList[2].serviceName.toString())
                Glide.with(activity).load(bean.siList[0].serviceImage1).into(iv_one!!)
                Glide.with(activity).load(bean.siList[1].serviceImage1).into(iv_two!!)
                Glide.with(activity).load(bean.siList[2].serviceImage1).into(iv_thr!!)
            }
            else -> {
                // This branch covers every size other than 0 to 3 and reads indices 0 to 3, so
                // siList must hold at least four entries. Entries past the fourth are not shown; a
                // size of 6 shows entries 0 to 3.
                rl_one = helper?.getView<RelativeLayout>(R.id.rl_one)
                rl_two = helper?.getView<RelativeLayout>(R.id.rl_two)
                rl_thr = helper?.getView<RelativeLayout>(R.id.rl_thr)
                rl_four = helper?.getView<RelativeLayout>(R.id.rl_four)
                rl_one?.visibility = View.VISIBLE
                rl_two?.visibility = View.VISIBLE
                rl_thr?.visibility = View.VISIBLE
                rl_four?.visibility = View.VISIBLE
                iv_one = helper?.getView<ImageView>(R.id.iv_one)
                iv_two = helper?.getView<ImageView>(R.id.iv_two)
                iv_thr = helper?.getView<ImageView>(R.id.iv_thr)
                iv_four = helper?.getView<ImageView>(R.id.iv_four)
                helper?.setText(R.id.tv_one, bean.siList[0].serviceName.toString())
                helper?.setText(R.id.tv_two, bean.siList[1].serviceName.toString())
                helper?.setText(R.id.tv_thr, bean.siList[2].serviceName.toString())
                helper?.setText(R.id.tv_four, bean.siList[3].serviceName.toString())
                Glide.with(activity).load(bean.siList[0].serviceImage1).into(iv_one!!)
                Glide.with(activity).load(bean.siList[1].serviceImage1).into(iv_two!!)
                Glide.with(activity).load(bean.siList[2].serviceImage1).into(iv_thr!!)
                Glide.with(activity).load(bean.siList[3].serviceImage1).into(iv_four!!)
            }
        }
    }

    /**
     * position is the row's adapter position when it was tapped, and index is the tile number from
     * 0 to 4.
     */
    interface GoodLifeOnClickPositionListener{
        fun clickPosition(position : Int, index: Int)
    }
}
