package com.better.appbase.snap

import android.support.v7.widget.RecyclerView
import android.view.View

object ScrollHelper {
    /** Scrolls the RecyclerView until the target view sits in its centre. */
    fun smoothScrollToTargetView(recyclerView: RecyclerView, targetView: View?) {
        val view = targetView ?: return
        recyclerView.smoothScrollBy((view.left + view.right) / 2 - recyclerView.width / 2, 0)
    }
}
