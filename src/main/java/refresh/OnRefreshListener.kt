/*
 * Callback invoked with no arguments when a refresh is requested.
 */
package refresh

interface OnRefreshListener {
    fun onRefresh()
}
