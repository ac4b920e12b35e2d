/*
 * Network-error page state: reports State.NETWORK_ERROR and holds an icon, a tip text and a
 * refresh button, all looked up by id in the layout given to initView. A tap on the refresh button
 * is passed on to the OnRefreshListener set at that moment. The show, pause, hide and resume
 * callbacks do nothing. setErrTip changes the visible text only once initView has found the tip
 * view.
 */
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
 * 网络错误页面
 */
open class CallStatisticsNetworkErrorView : BaseConstraintLayout, StateView {

    companion object {
        private const val vTag = "CallStatisticsNetworkErrorView"
    }

    private var icon: ImageView? = null

    private var tipText: TextView? = null

    private var refreshText: TextView? = null

    private var errorTip: String? = null

    /**
     * Read when the click happens, not when initView runs, so the listener can be set or swapped
     * at any time; if it is null, a tap does nothing.
     */
    var mOnRefreshListener: OnRefreshListener? = null

    override fun getLayoutResource(): Int = R.layout.call_statistics_network_error_view

    override fun getVTag(): String = vTag

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView(context: Context, attrs: AttributeSet?, layout: View) {
        icon = layout.findViewById(R.id.error_iv)
        tipText = layout.findViewById(R.id.error_tv)
        refreshText = layout.findViewById<CustomTextView>(R.id.refresh_tv)?.apply {
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    // The listener gets no view or state, so the caller decides what reloading
                    // means.
                    mOnRefreshListener?.onRefresh()
                }
            })
        }
    }

    override fun getState() = State.NETWORK_ERROR

    override fun onShow() {}

    override fun onPause() {}

    override fun onHide() {}

    override fun onResume() {}

    /**
     * 设置错误提示
     */
    fun setErrTip(errTip: String) {
        // Empty tips are ignored and the layout keeps its current text; a tip equal to the last
        // one skips the update, so "A", then "", then "A" sets the text once.
        if (errTip.isNotEmpty() && errTip != errorTip) {
            errorTip = errTip
            tipText?.text = errTip
        }
    }
}
