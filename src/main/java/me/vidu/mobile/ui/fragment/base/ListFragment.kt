/*
 * Extends the recycler list base with page tracking and empty and error state handling for paged
 * loads. Callers feed each load into onLoadResult: a header refresh replaces the items through
 * updateItems and resets the page to 1, while any other result appends through setData and
 * advances the page. Image requests are paused while the list scrolls, through a scroll listener
 * that is attached when the first page should load, either at view creation or, for lazy
 * fragments, on first visibility.
 */
package me.vidu.mobile.ui.fragment.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fresco.FrescoUtil
import me.vidu.mobile.R

/**
 * RecyclerView 加载页面
 */
open class ListFragment<D : Any> : RecyclerViewFragment<D>() {

    /**
     * Example: after a successful refresh page is 1; two successful appends raise it to 3.
     */
    private var page = 1
    private var pageSize = 20

    /**
     * Stops a drag followed by a settle from pausing requests twice; going idle always resumes
     * them.
     */
    private var scrolling = false
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    private fun attachScrollListener() {
        // The listener object is built once and reused, so onDestroyLifecycle removes the same
        // instance that was added.
        if (scrollListener == null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING,
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            if (!scrolling) {
                                scrolling = true
                                FrescoUtil.pauseRequests()
                            }
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            scrolling = false
                            FrescoUtil.resumeRequests()
                        }
                    }
                }
            }
        }

        getRecyclerView()?.addOnScrollListener(scrollListener!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isLazyLoad()) {
            ensureStateView()
        }
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        scrollListener?.let {
            getRecyclerView()?.removeOnScrollListener(it)
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        ensureStateView()
    }

    /**
     * 第一次加载界面时
     */
    open fun shouldLoadFirstPage(): Boolean {
        return true
    }

    /**
     * 刷新结果返回时是否切换空数据状态
     */
    open fun shouldShowEmptyState(): Boolean {
        return true
    }

    /**
     * 设置分页大小
     */
    fun setPageSize(pageSize: Int) {
        // Rejects zero and negative sizes with IllegalArgumentException.
        if (pageSize <= 0) {
            throw IllegalArgumentException("Invalid pageSize($pageSize)")
        }

        this.pageSize = pageSize
    }

    // 控制底部状态
    override fun setData(list: List<D>?): Boolean {
        val result = super.setData(list)
        if (result) {
            page++
        }

        return result
    }

    override fun removeItemAt(position: Int): Boolean {
        val result = super.removeItemAt(position)
        // The empty state is checked again after every removal, whether or not an item was
        // actually removed.
        if (isEmpty2()) {
            selectEmptyState()
        } else {
            hideEmptyState()
        }
        return result
    }

    override fun removeItem(item: D): Boolean {
        val result = super.removeItem(item)
        if (isEmpty2()) {
            selectEmptyState()
        } else {
            hideEmptyState()
        }
        return result
    }

    override fun updateItems(list: List<D>?): Boolean {
        val result = super.updateItems(list)
        if (result) {
            page = 1
        }

        return result
    }

    fun getPage(): Int {
        return page
    }

    fun getPageSize(): Int {
        return pageSize
    }

    // 内容显示
    fun onLoadResult(isHeaderRefresh: Boolean, list: List<D>?) {
        // Example: a refresh that returns an empty list clears the items and, unless
        // shouldShowEmptyState is false, shows the empty state; loading and error states are
        // hidden on every refresh.
        if (isHeaderRefresh) {
            updateItems(list)
            if (shouldShowEmptyState()) {
                if (list.isNullOrEmpty()) {
                    selectEmptyState()
                } else {
                    hideEmptyState()
                }
            }
            hideLoadingState()
            hideNetworkErrorState()
            hideOtherErrorState()
        } else {
            setData(list)
        }
    }

    fun showErrorState(isHeaderRefresh: Boolean, isNetworkError: Boolean, errMessage: String?) {
        // Errors replace the content only on a header refresh with no items; a failed append, or a
        // refresh over existing items, leaves the list as it is.
        if (isHeaderRefresh && isEmpty2()) {
            if(isNetworkError) {
                selectNetworkErrorState()
            } else {
                setOtherErrorTip(errMessage)
            }
        }
    }

    private fun ensureStateView() {
        // When shouldLoadFirstPage returns false the scroll listener is never attached, so image
        // requests keep running during scrolls.
        if (shouldLoadFirstPage()) {
            attachScrollListener()
        }
    }

    override fun getLogTag(): String {
        return "ListFragment"
    }
}
