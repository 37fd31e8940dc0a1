package com.solnovio.plank.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frame.widget.glide.RadiusTransform
import com.solnovio.plank.R
import com.solnovio.plank.glide.SimpleRoundTransformation

/**
 * Loads url into this view. radius rounds the picture (all corners, or the radiusType ones);
 * defaultImage is the rounding used when no radius is given.
 */
fun ImageView.url(url: String?, placeholder: Int = R.color.place_holder_color, error: Int = R.color.place_holder_color,
                  radius: Int = 0, radiusType: RadiusTransform.CornerType? = null, defaultImage: Int = 0) {
    val corner = if (radius > 0) radius else defaultImage
    val request = Glide.with(context).load(url)
            .placeholder(placeholder)
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    if (corner > 0) {
        if (radiusType != null) {
            request.bitmapTransform(RadiusTransform(context, corner, radiusType))
        } else {
            request.bitmapTransform(SimpleRoundTransformation(context, corner, SimpleRoundTransformation.CornerType.ALL))
        }
    }
    request.into(this)
}

fun ImageView.url(url: String?, cornerRadius: Int) {
    url(url, radius = cornerRadius)
}
