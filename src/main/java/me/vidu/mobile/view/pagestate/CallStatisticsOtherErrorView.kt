/*
 * Page state for errors other than network errors: reports State.OTHER_ERROR and builds the same
 * icon, tip and refresh button from its own layout resource. The refresh button's tap goes to the
 * OnRefreshListener current at that moment. The lifecycle callbacks are empty. setErrTip keeps the
 * last tip so the text is not set twice with the same value.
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
 * 其他错误页面
 */
open class CallStatisticsOtherErrorView : BaseConstraintLayout, StateView {

    companion object {
        private const val vTag = "CallStatisticsOtherErrorView"
    }

    private var icon: ImageView? = null

    private var tipText: TextView? = null

    private var refreshText: TextView? = null

    private var errorTip: String? = null

    /**
     * Set by the page that owns this view; if it is null, a tap on refresh is dropped.
     */
    var mOnRefreshListener: OnRefreshListener? = null

    /**
     * Ids error_iv, error_tv and refresh_tv must exist in this layout, because initView looks them
     * up there.
     */
    override fun getLayoutResource(): Int = R.layout.call_statistics_other_error_view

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
     * 设置错误提示
     */
    fun setErrTip(errTip: String) {
        // An empty tip leaves the current text as it is; a repeat of the stored tip does nothing,
        // so only a new, non-empty string reaches the text view.
        if (errTip.isNotEmpty() && errTip != errorTip) {
            errorTip = errTip
            tipText?.text = errTip
        }
    }
}
