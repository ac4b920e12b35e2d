// Stand-in for com.lcodecore.tkrefreshlayout.footer.BallPulseView (TwinklingRefreshLayout, not served): the load-more footer; keeps its colour.
package com.lcodecore.tkrefreshlayout.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lcodecore.tkrefreshlayout.IBottomView

class BallPulseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IBottomView {
    private var animatingColor = 0

    fun setAnimatingColor(color: Int) { animatingColor = color }

    override fun getView(): View = this
}
