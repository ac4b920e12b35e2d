/*
 * Empty-list page state: reports State.EMPTY, and initView finds its icon and tip text by id in
 * the given layout. Its lifecycle callbacks do nothing. Both setters return the view itself, so
 * calls can be chained, as in setEmptyImage(res).setEmptyTip(text).
 */
package me.vidu.mobile.view.pagestate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import state.StateView
import com.solrinix.aar.pagestate.State
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout

class VEmptyView : BaseConstraintLayout, StateView {

    companion object {
        private const val vTag = "VEmptyView"
    }

    private var icon: ImageView? = null

    private var tipText: TextView? = null

    private var emptyTip: String? = null

    /**
     * Last image resource id applied; 0 means none has been set yet.
     */
    private var imageRes = 0

    override fun getLayoutResource(): Int = R.layout.v_empty_view

    override fun getVTag(): String = vTag

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView(context: Context, attrs: AttributeSet?, layout: View) {
        icon = layout.findViewById(R.id.empty_iv)
        tipText = layout.findViewById(R.id.empty_tv)
    }

    override fun getState() = State.EMPTY

    override fun onShow() {}

    override fun onPause() {}

    override fun onHide() {}

    override fun onResume() {}

    fun setEmptyImage(@DrawableRes res: Int): VEmptyView {
        // The same id as last time skips the reload; because imageRes starts at 0, passing 0 first
        // does nothing.
        if (imageRes != res) {
            imageRes = res
            icon?.setImageResource(res)
        }
        return this
    }

    fun setEmptyTip(emptyTip: String): VEmptyView {
        // Empty tips are ignored, and the same tip twice in a row updates the text only once.
        if (emptyTip.isNotEmpty() && emptyTip != this.emptyTip) {
            this.emptyTip = emptyTip
            tipText?.text = emptyTip
        }
        return this
    }
}
