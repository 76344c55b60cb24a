// Stand-in for Marqueen's MarqueeFactory (not served here): a view per data item for MarqueeView.
package com.gongwen.marqueen

import android.view.View

abstract class MarqueeFactory<V : View, E> {
    internal var marqueeView: MarqueeView<V, E>? = null
    internal val data = ArrayList<E>()
    internal val views = ArrayList<V>()

    abstract fun generateMarqueeItemView(data: E): V

    fun setData(datas: List<E>) {
        data.clear()
        data.addAll(datas)
        views.clear()
        datas.mapTo(views) { generateMarqueeItemView(it) }
        marqueeView?.refreshViews()
    }
}
