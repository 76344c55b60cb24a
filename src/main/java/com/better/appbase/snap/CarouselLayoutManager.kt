package com.better.appbase.snap

import android.content.Context
import android.support.v7.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max

/**
 * A row of items itemSpace apart from centre to centre; the centred one has full size, the others
 * shrink with their distance down to minScale. With infinite set the row wraps around.
 */
class CarouselLayoutManager(context: Context?, private var itemSpace: Int) : RecyclerView.LayoutManager() {
    private var infinite = false
    private var minScale = 1f
    private var maxVisibleItemCount = 5
    /** How far the row has scrolled: item i is centred when offset is i * itemSpace. */
    private var offset = 0

    /** The slot nearest the centre; with infinite set it counts on past the item count. */
    private val centreSlot get() = Math.floorDiv(offset + itemSpace / 2, itemSpace)

    val currentPosition: Int
        get() = if (itemCount == 0) 0 else Math.floorMod(centreSlot, itemCount)

    fun setInfinite(value: Boolean) {
        infinite = value
    }

    fun setMinScale(value: Float) {
        minScale = value
    }

    fun setItemSpace(value: Int) {
        itemSpace = value
    }

    fun setMaxVisibleItemCount(value: Int) {
        maxVisibleItemCount = value
    }

    override fun generateDefaultLayoutParams() =
            RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) = fill(recycler)

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val target = if (infinite) offset + dx else (offset + dx).coerceIn(0, max(0, (itemCount - 1) * itemSpace))
        val scrolled = target - offset
        offset = target
        fill(recycler)
        return scrolled
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount > 0) {
            // When wrapping, no item may show twice.
            val visible = if (infinite) minOf(maxVisibleItemCount, itemCount) else maxVisibleItemCount
            for (slot in centreSlot - (visible - 1) / 2..centreSlot + visible / 2) {
                if (!infinite && slot !in 0 until itemCount) continue
                val view = recycler.getViewForPosition(Math.floorMod(slot, itemCount))
                addView(view)
                measureChildWithMargins(view, 0, 0)
                val width = getDecoratedMeasuredWidth(view)
                val height = getDecoratedMeasuredHeight(view)
                val distance = slot * itemSpace - offset
                val left = this.width / 2 + distance - width / 2
                val top = (this.height - height) / 2
                layoutDecorated(view, left, top, left + width, top + height)
                val scale = max(minScale, 1 - (1 - minScale) * abs(distance) / (2f * itemSpace))
                view.scaleX = scale
                view.scaleY = scale
            }
        }
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }
}
