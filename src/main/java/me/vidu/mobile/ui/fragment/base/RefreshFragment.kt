/*
 * Adds pull-to-refresh and load-more to a list fragment by wrapping the recycler view in a
 * TwinklingRefreshLayout (R.id.tk_refresh). Gestures call refresh or loadMore, which subclasses
 * override to fetch data and then report back through loadList. The base versions of those two
 * methods set pageNumber, which decides whether a result counts as a refresh (page 1) or as
 * load-more. Pull-to-refresh starts disabled and is turned on once a refresh result arrives. Setup
 * runs in onViewCreated, or on first user visibility when lazy loading, and may request the first
 * page.
 */
package me.vidu.mobile.ui.fragment.base

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.footer.BallPulseView
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout
import me.vidu.mobile.R
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter

abstract class RefreshFragment<D : Any> : ListFragment<D>() {

    private var refreshLayout: TwinklingRefreshLayout? = null

    /**
     * 1 means the next result is treated as a refresh and any other value as load-more; only
     * refresh, loadMore and resetPageNumber change it, to 1 or 2.
     */
    private var pageNumber = 1

    /**
     * 初始化刷新控件，按需刷新第一页
     */
    private fun ensureStateView() {
        setupRefreshLayout()
        // Subclasses that return false skip the automatic first-page request.
        if (shouldLoadOnStart()) {
            refresh(FIRST_PAGE_NO, getPageSize())
        }
    }

    open fun shouldLoadOnStart(): Boolean = true

    /**
     * 设置刷新控件
     */
    private fun setupRefreshLayout() {
        getBinding()?.root?.findViewById<TwinklingRefreshLayout>(R.id.tk_refresh)?.let { layout ->
            refreshLayout = layout
            val headView = ProgressLayout(layout.context)
            headView.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.refresh_day))
            layout.setHeaderView(headView)
            layout.setHeaderHeight(140f)
            layout.setMaxHeadHeight(200f)
            val footView = BallPulseView(layout.context)
            footView.setAnimatingColor(getRefreshColor())
            layout.setBottomView(footView)
            // Targets the list from RecyclerViewFragment, which is null if the list has not been
            // set up yet.
            layout.setTargetView(getRecyclerView())
            layout.setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                    refresh(FIRST_PAGE_NO, getPageSize())
                }

                override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                    // Requests the page after the one getPage reports, with the same page size.
                    loadMore(getPage() + 1, getPageSize())
                }
            })
            // Pulling stays off until loadList handles a refresh result, so the user cannot pull
            // before the first answer.
            layout.setEnableRefresh(false)
        }
    }

    /**
     * 获取刷新颜色
     *
     * @return 刷新颜色
     */
    @ColorInt
    open fun getRefreshColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.refresh_day)
    }

    /**
     * 加载列表数据
     *
     * @param dataList 列表数据
     * @param isError 是否出错
     * @param errorMessage 错误信息
     */
    fun loadList(dataList: List<D>?, isError: Boolean = false, errorMessage: String? = null) {
        logDebug(if (isRefreshing()) "STATE_REFRESH" else "STATE_LOAD")
        // A null list means the load failed: the active indicator is stopped and the error state
        // is chosen from isRefreshing, isError and errorMessage.
        if (dataList == null) {
            if (isRefreshing()) {
                // Even a failed refresh turns pulling on, so the user can retry by pulling.
                if (shouldEnableRefresh()) {
                    setRefreshEnabled(true)
                }
                finishRefresh()
            } else {
                finishLoadMore()
            }
            showErrorState(isRefreshing(), isError, errorMessage)
        } else {
            if (isRefreshing()) {
                finishRefresh()
                if (shouldEnableRefresh()) {
                    setRefreshEnabled(true)
                }
                if (shouldEnableLoadMore()) {
                    setLoadMoreEnabled(true)
                }
            } else {
                finishLoadMore()
                // An empty load-more page shows a "no more" toast, but the empty list is still
                // passed on to onLoadResult.
                if (dataList.isEmpty()) {
                    toastResource(R.string.tips_loadmore_never)
                }
            }
            // Stopping the indicators does not touch pageNumber, so isRefreshing gives the same
            // value here as at the top.
            onLoadResult(isRefreshing(), dataList)
        }
    }

    open fun shouldEnableLoadMore(): Boolean = true

    open fun shouldEnableRefresh(): Boolean = true

    /**
     * 加载更多数据
     *
     * @param pageNo 页码
     * @param pageSize 每页条数
     */
    open fun loadMore(pageNo: Int, pageSize: Int) {
        logDebug("loadMore pageNumber($pageNo) pageSize($pageSize)")
        // Any value other than 1 makes isRefreshing false; the requested pageNo is only logged.
        pageNumber = 2
    }

    /**
     * 刷新数据
     *
     * @param pageNo 页码
     * @param pageSize 每页条数
     */
    open fun refresh(pageNo: Int, pageSize: Int) {
        logDebug("refresh pageNumber($pageNo) pageSize($pageSize)")
        // Marks the next loadList result as a refresh.
        pageNumber = 1
    }

    override fun onRetry() {
        // A retry from an error view restarts from the first page.
        refresh(FIRST_PAGE_NO, getPageSize())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isLazyLoad()) {
            ensureStateView()
        }
    }

    /**
     * 加载更多结束
     */
    fun finishLoadMore() {
        refreshLayout?.finishLoadmore()
    }

    /**
     * 刷新结束
     */
    fun finishRefresh() {
        // Exceptions thrown while finishing the refresh animation are logged and swallowed.
        try {
            refreshLayout?.finishRefreshing()
        } catch (e: Exception) {
            logError("finishRefresh -> ${e.message}")
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        ensureStateView()
    }

    /**
     * 刷新状态
     *
     * @return Boolean
     */
    open fun isRefreshing(): Boolean = pageNumber == FIRST_PAGE_NO

    /**
     * 设置是否允许加载更多
     *
     * @param enable 是否允许加载更多
     */
    fun setLoadMoreEnabled(enable: Boolean) {
        refreshLayout?.setEnableLoadmore(enable)
    }

    /**
     * 设置是否允许刷新
     *
     * @param enable 是否允许刷新
     */
    fun setRefreshEnabled(enable: Boolean) {
        refreshLayout?.setEnableRefresh(enable)
    }

    /**
     * 重置页码
     */
    fun resetPageNumber() {
        // Makes the next loadList result count as a refresh without requesting anything.
        pageNumber = 1
    }

    override fun getLayoutId(): Int = R.layout.fragment_refresh

    override fun getLogTag(): String = "RefreshFragment"

    companion object {
        private const val FIRST_PAGE_NO = 1
    }
}
