// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (TwinklingRefreshLayout, not served): holds header/footer and flags; startRefresh/startLoadMore call the listener, finish* end them.
// A finger's pull on it starts them too, as the library's: down with the content at its top past the header's height, up with it at its end past the bottom's (no animation).
package com.lcodecore.tkrefreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout

open class TwinklingRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var headerView: IHeaderView? = null
    private var bottomView: IBottomView? = null
    private var targetView: View? = null
    private var listener: RefreshListenerAdapter? = null
    private var headerHeight = 80f
    private val bottomHeight = 60f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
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

    /** Whether the content (the target view, or the last child: an added header is the first) or a view shown in it can still scroll up (-1) or down (1). */
    private fun canScroll(direction: Int, view: View? = targetView ?: getChildAt(childCount - 1)): Boolean =
        view != null && (view.canScrollVertically(direction) ||
            view is ViewGroup && (0 until view.childCount).any { view.getChildAt(it).isShown && canScroll(direction, view.getChildAt(it)) })

    /** What a pull of [dy] px past [height] dp starts: 1 a refresh (down, the content at its top), -1 a load more (up, at its end), 0 nothing. */
    private fun pulled(dy: Float, height: Float): Int = when {
        enableRefresh && dy > height * resources.displayMetrics.density && !canScroll(-1) -> 1
        enableLoadmore && -dy > height * resources.displayMetrics.density && !canScroll(1) -> -1
        else -> 0
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        return ev.actionMasked == MotionEvent.ACTION_MOVE && pulled(ev.y - downY, touchSlop / resources.displayMetrics.density) != 0
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_UP -> when (pulled(ev.y - downY, if (ev.y > downY) headerHeight else bottomHeight)) {
                1 -> startRefresh()
                -1 -> startLoadMore()
            }
        }
        return enableRefresh || enableLoadmore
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
