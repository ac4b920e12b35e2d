// Stand-in for SpannedGridLayoutManager (com.arasthel:spannedgridlayoutmanager, not served): a grid of square
// cells, `spans` across, where each item takes the cells its SpanSize names, placed first-fit in item order.
package com.arasthel.spannedgridlayoutmanager

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

open class SpannedGridLayoutManager(val orientation: Orientation, val spans: Int) : RecyclerView.LayoutManager() {

    enum class Orientation { VERTICAL, HORIZONTAL }

    /** Gives each adapter position its size in cells (1x1 when no lookup is set). */
    open class SpanSizeLookup(private val lookupFunction: ((Int) -> SpanSize)? = null) {
        open fun getSpanSize(position: Int): SpanSize = lookupFunction?.invoke(position) ?: SpanSize(1, 1)
    }

    var spanSizeLookup: SpanSizeLookup? = null

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun canScrollVertically() = orientation == Orientation.VERTICAL
    override fun canScrollHorizontally() = orientation == Orientation.HORIZONTAL

    /**
     * Every item is made and placed here at once, and no scroll method is overridden, so the grid
     * never scrolls or recycles views, unlike the library, which scrolls and lays out only the
     * items in view.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val vertical = orientation == Orientation.VERTICAL
        val across = if (vertical) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom
        if (across <= 0 || spans <= 0) return
        val cell = across / spans
        // taken[line] marks the cells of one row (vertical) or column (horizontal) already held
        val taken = ArrayList<BooleanArray>()
        fun free(line: Int, at: Int, size: SpanSize): Boolean {
            val a = if (vertical) size.width else size.height
            val l = if (vertical) size.height else size.width
            if (at + a > spans) return false
            for (i in line until line + l) {
                while (taken.size <= i) taken.add(BooleanArray(spans))
                for (j in at until at + a) if (taken[i][j]) return false
            }
            return true
        }
        for (position in 0 until state.itemCount) {
            val size = spanSizeLookup?.getSpanSize(position) ?: SpanSize(1, 1)
            val a = minOf(if (vertical) size.width else size.height, spans)
            val l = if (vertical) size.height else size.width
            val fitted = if (vertical) SpanSize(a, l) else SpanSize(l, a)
            var line = 0
            var at = 0
            while (!free(line, at, fitted)) {
                at++
                if (at + a > spans) { at = 0; line++ }
            }
            for (i in line until line + l) for (j in at until at + a) taken[i][j] = true
            val view = recycler.getViewForPosition(position)
            addView(view)
            val w = (if (vertical) a else l) * cell
            val h = (if (vertical) l else a) * cell
            val params = view.layoutParams as RecyclerView.LayoutParams
            val insets = Rect()
            calculateItemDecorationsForChild(view, insets)
            params.width = (w - insets.left - insets.right).coerceAtLeast(0)
            params.height = (h - insets.top - insets.bottom).coerceAtLeast(0)
            measureChildWithMargins(view, 0, 0)
            val left = paddingLeft + (if (vertical) at else line) * cell
            val top = paddingTop + (if (vertical) line else at) * cell
            layoutDecoratedWithMargins(view, left, top, left + w, top + h)
        }
    }
}
