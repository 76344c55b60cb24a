/*
 * Loads an image URL into an ImageView through Glide, with rounded corners.
 */
package com.better.appbase.imageload

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object ImageLoadUtils {
    fun loadImageWithRound(context: Context?, url: String?, imageView: ImageView) {
        // context must not be null, since !! throws; the RoundedCorners radius of 10 is in pixels,
        // not dp.
        Glide.with(context!!).load(url).apply(RequestOptions.bitmapTransform(RoundedCorners(10))).into(imageView)
    }
}
