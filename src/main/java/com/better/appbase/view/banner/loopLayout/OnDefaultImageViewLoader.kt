/*
 * Supplies LoopLayout's page views: by default a grey, centre-cropped ImageView, into which a
 * subclass loads each page's data.
 */
package com.better.appbase.view.banner.loopLayout

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

abstract class OnDefaultImageViewLoader {
    open fun createImageView(context: Context): ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundColor(Color.LTGRAY)
    }

    abstract fun onLoadImageView(imageView: ImageView?, parameter: Any?)
}
