/*
 * A NestedScrollView that keeps its ancestors from intercepting its touches: every dispatched
 * event asks the parent not to intercept, and its own touch handling sets the flag on moves and
 * clears it on up or cancel.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 *Description: 阻止父布局拦截触摸事件的 NestedScrollView
 */
class DisInterceptNestedScrollView : NestedScrollView {
    constructor(context: Context) : super(context) {
        this.requestDisallowInterceptTouchEvent(true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.requestDisallowInterceptTouchEvent(true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.requestDisallowInterceptTouchEvent(true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This repeats for every event, so the parent is asked again at the start of each gesture
        // even after an up or cancel released it.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                this.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL -> {
                this.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                this.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
            }
        }
        return super.onTouchEvent(event)
    }
}
