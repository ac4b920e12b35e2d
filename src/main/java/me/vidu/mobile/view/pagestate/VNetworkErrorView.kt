package me.vidu.mobile.view.pagestate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import state.StateView
import com.solrinix.aar.pagestate.State
import listener.ViewClickListener
import refresh.OnRefreshListener
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView

class VNetworkErrorView : BaseConstraintLayout, StateView {

    companion object {
        private const val vTag = "VNetworkErrorView"
    }

    private var icon: ImageView? = null

    private var tipText: TextView? = null

    private var refreshText: TextView? = null

    private var errorTip: String? = null

    var mOnRefreshListener: OnRefreshListener? = null

    override fun getLayoutResource(): Int = R.layout.v_network_error_view

    override fun getVTag(): String = vTag

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * findViewById may return null here; all later uses go through ?., so a layout without one of
     * these ids just loses that part.
     */
    override fun initView(context: Context, attrs: AttributeSet?, layout: View) {
        icon = layout.findViewById(R.id.error_iv)
        tipText = layout.findViewById(R.id.error_tv)
        // Taps are passed straight to mOnRefreshListener; with no listener assigned the button
        // does nothing.
        refreshText = layout.findViewById<CustomTextView>(R.id.refresh_tv)?.apply {
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    mOnRefreshListener?.onRefresh()
                }
            })
        }
    }

    /**
     * Reports the same NETWORK_ERROR state as CallStatisticsNetworkErrorView.
     */
    override fun getState() = State.NETWORK_ERROR

    override fun onShow() {}

    override fun onPause() {}

    override fun onHide() {}

    override fun onResume() {}

    fun setErrTip(errTip: String) {
        // Empty tips are ignored, keeping the current text; an unchanged tip is not set again, and
        // the first non-empty tip always applies since errorTip starts null.
        if (errTip.isNotEmpty() && errTip != errorTip) {
            errorTip = errTip
            tipText?.text = errTip
        }
    }
}
