// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (TwinklingRefreshLayout, not served): holds header/footer and flags; startRefresh/startLoadMore call the listener, finish* end them.
package com.lcodecore.tkrefreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

open class TwinklingRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var headerView: IHeaderView? = null
    private var bottomView: IBottomView? = null
    private var targetView: View? = null
    private var listener: RefreshListenerAdapter? = null
    private var headerHeight = 0f
    private var maxHeadHeight = 0f
    private var floatRefresh = false
    private var overScroll = true
    private var enableLoadmore = true
    private var enableRefresh = true
    var isRefreshing = false
        private set
    var isLoadingMore = false
        private set

    fun setHeaderView(header: IHeaderView?) { headerView = header }
    fun setBottomView(bottom: IBottomView?) { bottomView = bottom }
    fun setTargetView(target: View?) { targetView = target }
    fun setHeaderHeight(height: Float) { headerHeight = height }
    fun setMaxHeadHeight(height: Float) { maxHeadHeight = height }
    fun setFloatRefresh(enable: Boolean) { floatRefresh = enable }
    fun setEnableOverScroll(enable: Boolean) { overScroll = enable }
    fun setEnableLoadmore(enable: Boolean) { enableLoadmore = enable }
    fun setEnableRefresh(enable: Boolean) { enableRefresh = enable }
    fun setOnRefreshListener(l: RefreshListenerAdapter?) { listener = l }

    fun startRefresh() {
        if (!enableRefresh || isRefreshing) return
        isRefreshing = true
        listener?.onRefresh(this)
    }

    fun startLoadMore() {
        if (!enableLoadmore || isLoadingMore) return
        isLoadingMore = true
        listener?.onLoadMore(this)
    }

    fun finishRefreshing() {
        isRefreshing = false
        listener?.onFinishRefresh()
    }

    fun finishLoadmore() {
        isLoadingMore = false
        listener?.onFinishLoadMore()
    }

    /** Fixes [header] above the content. */
    fun addHeaderView(header: View?) {
        header ?: return
        if (header.id == View.NO_ID) header.id = View.generateViewId()
        val content = getChildAt(0)
        addView(header, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        (content?.layoutParams as? LayoutParams)?.addRule(BELOW, header.id)
    }
}
