// Stand-in for FlycoTabLayout's SlidingTabLayout (not served here), with only what this app calls:
// a title per pager page; a tap selects it, and the selected one takes the select colour and the
// indicator.
package com.flyco.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Tabs are direct child TextViews of this layout, while the library's SlidingTabLayout is a
 * horizontal scroll view that nests each tab in an inner container.
 */
class SlidingTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var viewPager: ViewPager? = null
    private var textSelectColor = Color.WHITE
    private var textUnselectColor = Color.WHITE
    private val indicatorPaint = Paint().apply { color = Color.WHITE }

    var currentTab: Int
        get() = viewPager?.currentItem ?: 0
        set(value) {
            viewPager?.currentItem = value
        }

    init {
        setWillNotDraw(false)
    }

    /**
     * Takes any titles without checks, while the library throws when the pager or its adapter is
     * null, the titles are empty, or their count differs from the page count.
     */
    fun setViewPager(viewPager: ViewPager, titles: Array<String>) {
        this.viewPager = viewPager
        removeAllViews()
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(24, 0, 24, 0)
                setOnClickListener { currentTab = index }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateTabs()
        })
        updateTabs()
    }

    fun setTextSelectColor(color: Int) {
        textSelectColor = color
        updateTabs()
    }

    fun setTextUnselectColor(color: Int) {
        textUnselectColor = color
        updateTabs()
    }

    fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    private fun updateTabs() {
        for (index in 0 until childCount) {
            (getChildAt(index) as TextView).setTextColor(if (index == currentTab) textSelectColor else textUnselectColor)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val tab = getChildAt(currentTab) ?: return
        canvas.drawRect(tab.left.toFloat(), height - 6f, tab.right.toFloat(), height.toFloat(), indicatorPaint)
    }
}
