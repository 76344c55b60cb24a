package com.better.appbase.view

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.welrenor.duomiread.R

/** The layer a BaseAppCompatFragment shows over its content while loading or after a failure. */
class EmptyLayout(context: Context) : FrameLayout(context) {
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(R.string.loading)
    }

    init {
        isClickable = true
        setBackgroundColor(Color.WHITE)
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBackground(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

    /** Shows the error; a tap shows loading again and runs retry. */
    fun showNetWorkError(retry: () -> Unit) {
        visibility = VISIBLE
        message.setText(R.string.network_error)
        setOnClickListener {
            setOnClickListener(null)
            message.setText(R.string.loading)
            retry()
        }
    }
}
