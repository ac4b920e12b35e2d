// Stands for the solrinix indexable-list module (com.solrinix.aar.indexablelayout, not in the tree): the list view.
package com.solrinix.aar.indexablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** A list with an index bar; here the list alone, in a frame. */
class IndexableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val recyclerView: RecyclerView = RecyclerView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
}
