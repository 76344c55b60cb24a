package com.better.appbase.view.banner.loopLayout

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.widget.ViewFlipper
import com.better.appbase.view.banner.loopLayout.bean.BannerInfo
import com.better.appbase.view.banner.loopLayout.listener.OnBannerItemClickListener

/**
 * Banner: one page per BannerInfo, its image loaded by the OnDefaultImageViewLoader with the
 * info's data. While started it moves to the next page every loop_ms; a tap on a page reports the
 * page's index and the list.
 */
class LoopLayout(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {
    private var loopDuration = 400L
    private var imageViewLoader: OnDefaultImageViewLoader? = null
    private var bannerItemClickListener: OnBannerItemClickListener? = null

    fun setLoop_ms(ms: Int) {
        flipInterval = ms
    }

    fun setLoop_duration(ms: Int) {
        loopDuration = ms.toLong()
    }

    /** Pages fade from one to the next: no scaling transition is offered. */
    fun setScaleAnimation(scale: Boolean) {}

    /** LoopStyle.Empty, the only style, draws no indicator, so there is no indicator to place. */
    fun setLoop_style(style: LoopStyle) {}

    fun setIndicatorLocation(location: IndicatorLocation) {}

    fun initializeData(context: Context?) {
        inAnimation = AlphaAnimation(0f, 1f).apply { duration = loopDuration }
        outAnimation = AlphaAnimation(1f, 0f).apply { duration = loopDuration }
    }

    fun setOnLoadImageViewListener(loader: OnDefaultImageViewLoader) {
        imageViewLoader = loader
    }

    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener) {
        bannerItemClickListener = listener
    }

    fun setLoopData(infos: ArrayList<BannerInfo<Any>>?) {
        removeAllViews()
        infos?.forEachIndexed { index, info ->
            val imageView = imageViewLoader!!.createImageView(context)
            imageViewLoader!!.onLoadImageView(imageView, info.data)
            imageView.setOnClickListener { bannerItemClickListener?.onBannerClick(index, infos) }
            addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun startLoop() = startFlipping()

    fun stopLoop() = stopFlipping()
}
