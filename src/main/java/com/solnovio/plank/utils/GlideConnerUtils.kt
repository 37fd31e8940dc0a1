/*
 * Loads an image into an ImageView with Glide, first center-cropped and then given rounded
 * corners, on all four corners or only the top. Each method builds a request from a URL or a
 * drawable resource id and applies the two bitmap transformations in a fixed order. It then sets
 * the placeholder and error images, chooses DiskCacheStrategy.ALL and starts the load with into().
 * The corner radius arrives in dp and is turned into pixels by UIUtils.dip2px before the rounding
 * transformation gets it. The three methods differ only in the source passed to load() and the
 * CornerType used.
 */
package com.solnovio.plank.utils

import android.content.Context
import android.widget.ImageView
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dorvilin.base.utils.UIUtils
import com.solnovio.plank.glide.SimpleRoundTransformation

class GlideConnerUtils {
    companion object{
        fun setImageViewConner(context: Context, url:String, imageView: ImageView,
                               cornerRadius:Int, placeholderId: Int, errorId: Int){
            val picTransform =
                Glide.with(context).load(url)
            // SimpleRoundTransformation comes second in the array that is passed to bitmapTransform.
            val transformations = arrayOf<Transformation<Bitmap>>(
                CenterCrop(context),
                SimpleRoundTransformation(
                    context,
                    UIUtils.dip2px(cornerRadius),
                    SimpleRoundTransformation.CornerType.ALL
                )
            )
            picTransform.bitmapTransform(*transformations)
            picTransform.placeholder(placeholderId)
            picTransform.error(errorId)
            picTransform.diskCacheStrategy(DiskCacheStrategy.ALL)
            // into() starts the request, so every option has to be set on the builder before this
            // call.
            picTransform.into(imageView)
        }

        /**
         * Same steps as the URL version of setImageViewConner, but CornerType.TOP rounds only the
         * two upper corners, leaving the bottom edge square.
         */
        fun setImageViewTopConner(context: Context, url:String, imageView: ImageView, cornerRadius:Int,
                                  placeholderId: Int, errorId: Int){
            val picTransform =
                Glide.with(context).load(url)
            val transformations = arrayOf<Transformation<Bitmap>>(
                CenterCrop(context),
                SimpleRoundTransformation(
                    context,
                    UIUtils.dip2px(cornerRadius),
                    SimpleRoundTransformation.CornerType.TOP
                )
            )
            picTransform.bitmapTransform(*transformations)
            picTransform.placeholder(placeholderId)
            picTransform.error(errorId)
            picTransform.diskCacheStrategy(DiskCacheStrategy.ALL)
            picTransform.into(imageView)
        }

        /**
         * Overload chosen when an Int resource id is passed instead of a String URL; everything
         * after load() matches the URL version with all corners rounded.
         */
        fun setImageViewConner(context: Context, resId:Int, imageView: ImageView,
                               cornerRadius:Int, placeholderId: Int, errorId: Int){
            val picTransform =
                Glide.with(context).load(resId)
            val transformations = arrayOf<Transformation<Bitmap>>(
                CenterCrop(context),
                SimpleRoundTransformation(
                    context,
                    UIUtils.dip2px(cornerRadius),
                    SimpleRoundTransformation.CornerType.ALL
                )
            )
            picTransform.bitmapTransform(*transformations)
            picTransform.placeholder(placeholderId)
            picTransform.error(errorId)
            picTransform.diskCacheStrategy(DiskCacheStrategy.ALL)
            picTransform.into(imageView)
        }
    }
}
