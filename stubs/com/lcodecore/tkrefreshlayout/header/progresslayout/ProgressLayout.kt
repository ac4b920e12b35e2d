// Stand-in for com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout (TwinklingRefreshLayout, not served): the pull header; keeps its colours.
package com.lcodecore.tkrefreshlayout.header.progresslayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lcodecore.tkrefreshlayout.IHeaderView

class ProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IHeaderView {
    var colors: IntArray = IntArray(0)
        private set

    /**
     * This only stores the colours; unlike the library's header, no progress spinner is drawn.
     */
    fun setColorSchemeColors(vararg colors: Int) { this.colors = colors }

    override fun getView(): View = this
}
