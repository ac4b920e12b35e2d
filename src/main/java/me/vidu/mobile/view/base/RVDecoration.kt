/*
 * getItemOffsets reserves a 1 px gap on the leading side of every item except the first, and
 * onDraw paints a 1 px rectangle exactly into that gap. The only way to build one is the factory,
 * which fixes the paint color.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A 1 px divider between list items. HORIZONTAL draws lines between rows, inset by [margin] at the
 * start and end; VERTICAL draws lines between columns, inset by [margin] at the top and bottom.
 */
class RVDecoration private constructor(
    private val orientation: Orientation,
    private val margin: Int,
    color: Int
) : RecyclerView.ItemDecoration() {

    enum class Orientation { HORIZONTAL, VERTICAL }

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adapter position 0 gets no offset, so no line appears before the first item.
        if (parent.getChildAdapterPosition(view) == 0) return
        if (orientation == Orientation.HORIZONTAL) outRect.top = 1 else outRect.left = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The check also skips children whose position is NO_POSITION (-1), such as views
            // being removed.
            if (parent.getChildAdapterPosition(child) <= 0) continue
            if (orientation == Orientation.HORIZONTAL) {
                // child.top - 1 is the reserved pixel just above the child.
                val top = (child.top - 1).toFloat()
                // With a width of 300, no padding and a margin of 16, the line runs from x 16 to
                // 284.
                c.drawRect((parent.paddingLeft + margin).toFloat(), top, (parent.width - parent.paddingRight - margin).toFloat(), top + 1, paint)
            } else {
                val left = (child.left - 1).toFloat()
                c.drawRect(left, (parent.paddingTop + margin).toFloat(), left + 1, (parent.height - parent.paddingBottom - margin).toFloat(), paint)
            }
        }
    }

    companion object Factory {
        /**
         * The color string is ARGB, so the divider is drawn with the alpha given there.
         */
        fun create(context: Context, orientation: Orientation, margin: Int): RVDecoration =
            RVDecoration(orientation, margin, Color.parseColor("#1F000000"))
    }
}
