/*
 * Wraps one scrollable child inside a ViewPager2. Drags along the pager's axis go to the child
 * while it can still scroll that way; otherwise the pager takes them. Every intercepted event
 * first passes through handleInterceptTouch, which finds the nearest ViewPager2 ancestor and
 * toggles requestDisallowInterceptTouchEvent on the parent. The touch-down point is kept in
 * touchStartX and touchStartY for measuring later moves. The host still returns the default
 * intercept result, so it never takes the gesture itself.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * The direction is the opposite sign of the finger delta. A drag of +30 px checks
     * canScrollHorizontally(-1). Orientation 0 is horizontal and 1 is vertical. Without a child
     * the answer is false.
     */
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val direction = -sign(delta).toInt()
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleInterceptTouch(ev: MotionEvent) {
        val viewPager = getParentViewPager() ?: return
        val orientation = viewPager.orientation

        // If the child cannot scroll either way, the parent's intercept flag is left untouched.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.x
            touchStartY = ev.y
            // Blocks the pager until the move direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val x = ev.x - touchStartX
            val y = ev.y - touchStartY
            val isVpHorizontal = orientation == 0

            // The delta along the pager's axis is halved, so diagonal drags lean toward the pager.
            // In a horizontal pager, dx 40 and dy 25 give 20 against 25, which counts as
            // perpendicular.
            val scaledDx = abs(x) * if (isVpHorizontal) .5f else 1f
            val scaledDy = abs(y) * if (isVpHorizontal) 1f else .5f

            // Moves within touch slop on both axes leave the current flag as it is.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canChildScroll(orientation, if (isVpHorizontal) x else y)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the parents until it finds a ViewPager2, or reaches a parent that is not a View,
     * which yields null.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            val parent = v.parent
            v = if (parent is View) parent else null
        }
        return v as? ViewPager2
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
