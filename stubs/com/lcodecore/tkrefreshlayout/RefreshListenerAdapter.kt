// Stand-in for com.lcodecore.tkrefreshlayout.RefreshListenerAdapter (TwinklingRefreshLayout, not served).
package com.lcodecore.tkrefreshlayout

/**
 * This adapter lacks the library's pulling, releasing and cancel callbacks.
 */
abstract class RefreshListenerAdapter {
    open fun onRefresh(refreshLayout: TwinklingRefreshLayout) {}
    open fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {}
    open fun onFinishRefresh() {}
    open fun onFinishLoadMore() {}
}
