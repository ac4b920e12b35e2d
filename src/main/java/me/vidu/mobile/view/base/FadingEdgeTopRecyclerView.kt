/*
 * A height-limited recycler view that fades only at its top edge and remembers which adapter
 * position held focus, so a later focus request can return there.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 *Description: 只在顶部显示渐变边缘的rv
 */
class FadingEdgeTopRecyclerView : MaxHeightRecyclerView {

    private var focusedPosition = 0

    constructor(context: Context)  : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    override fun getBottomFadingEdgeStrength(): Float {
        return 0F
    }

    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)
        focusedPosition = getChildViewHolder(child).absoluteAdapterPosition
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        layoutManager?.apply {
            // If the remembered position has no laid-out view, this is null and the default focus
            // request runs; otherwise focus goes to that view and false is returned without
            // calling super.
            findViewByPosition(focusedPosition)?.apply {
                requestFocus()
                return false
            }
        }
        return super.requestFocus(direction, previouslyFocusedRect)


    }

}
