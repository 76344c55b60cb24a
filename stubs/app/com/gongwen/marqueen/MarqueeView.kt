// Stand-in for Marqueen's MarqueeView (not served here): a ViewFlipper showing the
// factory's views in turn; a tap reports the view, its item and its position.
package com.gongwen.marqueen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper

class MarqueeView<V : View, E>(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {
    private var factory: MarqueeFactory<V, E>? = null
    private var listener: OnItemClickListener<V, E>? = null

    fun interface OnItemClickListener<V, E> {
        fun onItemClickListener(mView: V, mData: E, mPosition: Int)
    }

    fun setMarqueeFactory(factory: MarqueeFactory<V, E>?) {
        this.factory = factory
        factory?.marqueeView = this
        refreshViews()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<V, E>) {
        this.listener = listener
    }

    internal fun refreshViews() {
        removeAllViews()
        val factory = factory ?: return
        factory.views.forEachIndexed { position, view ->
            addView(view)
            view.setOnClickListener { listener?.onItemClickListener(view, factory.data[position], position) }
        }
    }
}
