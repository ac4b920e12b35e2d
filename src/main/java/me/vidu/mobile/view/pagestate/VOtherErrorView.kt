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

/**
 * Page-state view for errors other than network errors (State.OTHER_ERROR): a tip set with
 * setErrTip and a retry button that calls mOnRefreshListener. It shares the error layout's ids.
 */
class VOtherErrorView : BaseConstraintLayout, StateView {

    companion object {
        private const val vTag = "VOtherErrorView"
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

    override fun initView(context: Context, attrs: AttributeSet?, layout: View) {
        icon = layout.findViewById(R.id.error_iv)
        tipText = layout.findViewById(R.id.error_tv)
        refreshText = layout.findViewById<CustomTextView>(R.id.refresh_tv)?.apply {
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    mOnRefreshListener?.onRefresh()
                }
            })
        }
    }

    override fun getState() = State.OTHER_ERROR

    override fun onShow() {}

    override fun onPause() {}

    override fun onHide() {}

    override fun onResume() {}

    /**
     * Empty tips are ignored and an unchanged tip is not set again.
     */
    fun setErrTip(errTip: String) {
        if (errTip.isNotEmpty() && errTip != errorTip) {
            errorTip = errTip
            tipText?.text = errTip
        }
    }
}
