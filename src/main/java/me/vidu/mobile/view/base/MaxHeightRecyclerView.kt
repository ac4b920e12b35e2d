/*
 * A RecyclerView whose height can be capped. While maxHeight is positive, onMeasure replaces the
 * parent's height spec with AT_MOST maxHeight. The list then wraps its content up to that height
 * and scrolls beyond it.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class MaxHeightRecyclerView : RecyclerView {
    private var maxHeight = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * The parent's spec is dropped entirely. An EXACTLY 500 spec with maxHeight 300 becomes
     * AT_MOST 300.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
            widthSpec, if (maxHeight > 0) {
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            } else {
                heightSpec
            }
        )
    }

    /**
     * requestLayout makes the new cap apply on the next measure. A value of 0 or less removes the
     * cap.
     */
    fun setMaxHeight(value: Int) {
        maxHeight = value
        requestLayout()
    }

    /**
     * Any exception thrown while restoring state is caught and discarded, so restoring never
     * throws from here.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        try {
            super.onRestoreInstanceState(state)
        } catch (e: Exception) {
        }
    }
}
