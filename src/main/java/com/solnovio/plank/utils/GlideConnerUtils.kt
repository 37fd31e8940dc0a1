package com.solnovio.plank.utils

import android.content.Context
import android.widget.ImageView
import c.a.a.d.b.b_2
import c.a.a.d.g
import c.a.a.n
import com.bumptech.glide.load.resource.bitmap.e
import com.dorvilin.base.utils.UIUtils
import com.solnovio.plank.glide.SimpleRoundTransformation

class GlideConnerUtils {
    companion object{
        /**
         * Rounds all four corners. cornerRadius goes through UIUtils.dip2px, so callers pass the
         * unconverted value.
         */
        fun setImageViewConner(context: Context, url:String, imageView: ImageView,
                               cornerRadius:Int, placeholderId: Int, errorId: Int){
            val picTransform =
                n.b(context).a(url)
            // SimpleRoundTransformation comes second in the array that is passed to b.
            val transformations = arrayOf<g>(
                e(context),
                SimpleRoundTransformation(
                    context,
                    UIUtils.dip2px(cornerRadius),
                    SimpleRoundTransformation.CornerType.ALL
                )
            )
            picTransform.b(*transformations)
            picTransform.b_4(placeholderId)
            picTransform.a_9(errorId)
            picTransform.a_12(b_2.ALL)
            picTransform.a(imageView)
        }

        /**
         * Same as setImageViewConner except for CornerType.TOP.
         */
        fun setImageViewTopConner(context: Context, url:String, imageView: ImageView, cornerRadius:Int,
                                  placeholderId: Int, errorId: Int){
            val picTransform =
                n.b(context).a(url)
            val transformations = arrayOf<g>(
                e(context),
                SimpleRoundTransformation(
                    context,
                    UIUtils.dip2px(cornerRadius),
                    SimpleRoundTransformation.CornerType.TOP
                )
            )
            picTransform.b(*transformations)
            picTransform.b_4(placeholderId)
            picTransform.a_9(errorId)
            picTransform.a_12(b_2.ALL)
            picTransform.a(imageView)
        }

        /**
         * Same as the url overload, but it takes a resource id.
         */
        fun setImageViewConner(context: Context, resId:Int, imageView: ImageView,
                               cornerRadius:Int, placeholderId: Int, errorId: Int){
            val picTransform =
                n.b(context).a(resId)
            val transformations = arrayOf<g>(
                e(context),
                SimpleRoundTransformation(
                    context,
                    UIUtils.dip2px(cornerRadius),
                    SimpleRoundTransformation.CornerType.ALL
                )
            )
            picTransform.b(*transformations)
            picTransform.b_4(placeholderId)
            picTransform.a_9(errorId)
            picTransform.a_12(b_2.ALL)
            picTransform.a(imageView)
        }
    }
}
