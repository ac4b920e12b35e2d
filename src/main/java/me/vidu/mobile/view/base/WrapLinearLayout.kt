/*
 * Flow layout that places visible children in rows and starts a new row whenever the next child,
 * margins included, no longer fits in the width. onMeasure measures every child first, then sizes
 * itself to the width spec and to the height from measureWrappedHeight. onLayout repeats the same
 * wrapping walk to position the children, left to right, or right to left when ViewUtil.isRtl()
 * returns true. Every child must carry WrapLayoutParams, which the generateLayoutParams overrides
 * supply.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.util.ViewUtil

class WrapLinearLayout : ViewGroup {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Counts rows by adding up child widths, then returns the row count times the height of the
     * last visible child. With width 300 and three children 120 wide, the sums run 120, 240, 360,
     * so the third child starts row 2 and the result is twice its height; with no visible children
     * the result is 0.
     */
    private fun measureWrappedHeight(widthMeasureSpec: Int): Int {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)

        var currentWidth = 0
        var currentHeight = 0
        var rowCount = 1

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // The cast needs every child to carry WrapLayoutParams.
            val params = child.layoutParams as WrapLayoutParams

            val childWidth = child.measuredWidth + params.marginStart + params.marginEnd
            val childHeight = child.measuredHeight + params.topMargin + params.bottomMargin

            currentWidth += childWidth
            if (currentWidth > parentWidth) {
                // new row
                rowCount++
                currentWidth = childWidth
            }

            currentHeight = rowCount * childHeight
        }
        return currentHeight
    }

    /**
     * Plain margin params, so each child's start, end, top and bottom margins can be read during
     * measure and layout.
     */
    class WrapLayoutParams : MarginLayoutParams {
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return WrapLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return WrapLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (ViewUtil.isRtl()) {
            // layout from right to left
            val parentRight = r - l
            var currentRight = parentRight
            var currentLeft = 0
            var currentTop = 0
            var rowCount = 0

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val params = child.layoutParams as WrapLayoutParams

                val childWidth = child.measuredWidth + params.marginStart + params.marginEnd
                val childHeight = child.measuredHeight + params.bottomMargin + params.topMargin
                if (child.visibility == View.GONE) continue

                currentLeft = currentRight - childWidth

                // The child would run past the left edge, so it moves to the next row and is
                // placed flush against the right edge again.
                if (currentLeft < 0) {
                    // new row
                    rowCount++
                    currentRight = parentRight
                    currentLeft = currentRight - childWidth
                }

                // The row top is the row index times this child's height, so all rows are placed
                // as if they share one height.
                currentTop = rowCount * childHeight
                // Margins are mirrored here: marginEnd sits on the child's left side and
                // marginStart on its right.
                child.layout(
                    currentLeft + params.marginEnd,
                    currentTop + params.topMargin,
                    currentRight - params.marginStart,
                    currentTop + childHeight - params.bottomMargin
                )

                currentRight = currentLeft
            }
        } else {
            // layout from left to right
            var currentLeft = 0
            var currentTop = 0
            var rowCount = 0

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val params = child.layoutParams as WrapLayoutParams

                val childWidth = child.measuredWidth + params.marginStart + params.marginEnd
                val childHeight = child.measuredHeight + params.bottomMargin + params.topMargin
                if (child.visibility == View.GONE) continue

                // For example, with width 300, currentLeft 240 and a 120-wide child, 360 is more
                // than 300, so the child goes to the next row at left 0.
                if (currentLeft + childWidth > r - l) {
                    // new row
                    rowCount++
                    currentLeft = 0
                }

                currentTop = rowCount * childHeight
                child.layout(
                    currentLeft + params.marginStart,
                    currentTop + params.topMargin,
                    currentLeft + childWidth - params.marginEnd,
                    currentTop + childHeight - params.bottomMargin
                )

                currentLeft += childWidth
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val measuredHeight = measureWrappedHeight(widthMeasureSpec)
        // The width is always the spec size, whatever its mode; the height spec is only passed on
        // to the children.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight)
    }

}
