// Stand-in for the Marqueen library's MarqueeFactory (not served here): turns each data item into
// the view that MarqueeView flips through.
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
