/*
 * Loading page state: reports State.LOADING, and its only child is the icon found in initView. The
 * icon runs the animation from AnimationUtils2.loadingAnimation while the view is shown or
 * resumed. The animation is cleared again when the view is hidden or paused.
 */
package me.vidu.mobile.view.pagestate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import state.StateView
import com.solrinix.aar.pagestate.State
import app.util.AnimationUtils2
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout

class VLoadingView : BaseConstraintLayout, StateView {

    companion object {
        private const val vTag = "VLoadingView"
    }

    private var icon: ImageView? = null

    override fun getLayoutResource(): Int = R.layout.v_loading_view

    override fun getVTag(): String = vTag

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView(context: Context, attrs: AttributeSet?, layout: View) {
        icon = layout.findViewById(R.id.loading_iv)
    }

    override fun getState() = State.LOADING

    override fun onShow() {
        show()
    }

    override fun onPause() {
        hide()
    }

    override fun onHide() {
        hide()
    }

    override fun onResume() {
        show()
    }

    private fun hide() {
        icon?.clearAnimation()
    }

    private fun show() {
        icon?.apply {
            // Clearing first drops any running animation, so a second show, such as onShow then
            // onResume, starts over with a freshly loaded one.
            clearAnimation()
            startAnimation(AnimationUtils2.loadingAnimation())
        }
    }
}
