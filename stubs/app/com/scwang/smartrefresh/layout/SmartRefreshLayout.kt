// Stand-in for SmartRefreshLayout (not served here): the support library's
// SwipeRefreshLayout, wrapped inside, does the pulling. Only the members this app calls.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), RefreshLayout {
    private val swipeRefreshLayout = SwipeRefreshLayout(context)
    private var listener: OnRefreshListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val children = (0 until childCount).map { getChildAt(it) }
        removeAllViews()
        children.forEach { swipeRefreshLayout.addView(it) }
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * These return nothing, unlike SmartRefreshLayout, where setOnRefreshListener and
     * finishRefresh return the layout for chaining and autoRefresh returns a Boolean.
     */
    fun setOnRefreshListener(listener: OnRefreshListener) {
        this.listener = listener
        swipeRefreshLayout.setOnRefreshListener { listener.onRefresh(this) }
    }

    /** As a pull would. */
    fun autoRefresh() {
        swipeRefreshLayout.isRefreshing = true
        listener?.onRefresh(this)
    }

    fun finishRefresh() {
        swipeRefreshLayout.isRefreshing = false
    }
}
