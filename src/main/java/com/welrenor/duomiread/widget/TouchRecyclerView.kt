package com.welrenor.duomiread.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

/** A RecyclerView that keeps the touches it receives from the scrolling parents around it. */
class TouchRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }
}
