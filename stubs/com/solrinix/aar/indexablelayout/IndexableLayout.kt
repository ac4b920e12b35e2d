// Stands for the solrinix indexable-list module (com.solrinix.aar.indexablelayout, not in the tree): the list view.
package com.solrinix.aar.indexablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import index.IndexStyle

/** A list with an index bar; here the list alone, in a frame, under the title that [c] gives. */
class IndexableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val recyclerView: RecyclerView = RecyclerView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    /** Shows the style's title above the list. */
    fun c(style: IndexStyle) {
        val title = TextView(context).apply {
            text = style.title
            setTextColor(style.textColor)
            setBackgroundColor(style.backgroundColor)
            setPaddingRelative(style.paddingStart, 0, style.paddingEnd, 0)
            gravity = Gravity.CENTER_VERTICAL
        }
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, style.titleHeight))
        (recyclerView.layoutParams as LayoutParams).topMargin = style.titleHeight
        recyclerView.requestLayout()
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    /** Titles that stick at the top and the index bar's letter overlay: neither is drawn here. */
    fun setStickyEnable(enable: Boolean) {
    }

    fun setOverlayStyleCenter() {
    }
}
