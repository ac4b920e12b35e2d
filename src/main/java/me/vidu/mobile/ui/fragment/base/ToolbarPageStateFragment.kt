package me.vidu.mobile.ui.fragment.base

import android.os.Bundle
import android.view.View
import stateview.OnStateInflatedListener
import com.solrinix.aar.pagestate.State
import com.solrinix.aar.pagestate.StateViewGroup
import me.vidu.mobile.R
import me.vidu.mobile.view.pagestate.VEmptyView
import me.vidu.mobile.view.pagestate.VNetworkErrorView
import me.vidu.mobile.view.pagestate.VOtherErrorView
import refresh.OnRefreshListener

/**
 * Switches the page among loading, empty, network-error and other-error states inside
 * R.id.state_view_group.
 */
open class ToolbarPageStateFragment : ToolbarFragment() {
  private var stateViewGroup: StateViewGroup? = null

  /**
   * The view group is looked up and set up only while stateViewGroup is null. Every call ends in
   * the loading state.
   */
  private fun bindStateView() {
    if (stateViewGroup == null) {
      binding?.root?.findViewById<StateViewGroup>(R.id.state_view_group).apply {
        stateViewGroup = this
        // A layout without state_view_group leaves stateViewGroup null, so every state call
        // becomes a no-op.
        if (this == null) {
          return@apply
        }
        // Each state view is set up when it is inflated, so empty text and icon are read from the
        // overrides at that time.
        mOnInflatedListener = object : OnStateInflatedListener {
          override fun onStateInflated(state: State) {
            when (state) {
              State.EMPTY -> {
                (c(State.EMPTY)?.get() as? VEmptyView)?.apply {
                  setEmptyTip(getEmptyText())
                  setEmptyImage(getEmptyIconRes())
                }
              }
              State.NETWORK_ERROR -> (c(State.NETWORK_ERROR)?.get() as? VNetworkErrorView)?.apply {
                setErrTip(getString(R.string.common_network_error))
                mOnRefreshListener = object : OnRefreshListener {
                  // Retry switches to loading first, then calls onRetry.
                  override fun onRefresh() {
                    switchToLoading()
                    onRetry()
                  }
                }
              }
              State.OTHER_ERROR -> (c(State.OTHER_ERROR)?.get() as? VOtherErrorView)?.apply {
                mOnRefreshListener = object : OnRefreshListener {
                  override fun onRefresh() {
                    switchToLoading()
                    onRetry()
                  }
                }
              }
              else -> {
              }
            }
          }
        }
        h(R.layout.state_loading_view_stub, State.LOADING)
        h(R.layout.state_empty_view_stub, State.EMPTY)
        h(R.layout.state_network_error_view_stub, State.NETWORK_ERROR)
        h(R.layout.state_other_error_view_stub, State.OTHER_ERROR)
      }
    }
    switchToLoading()
  }

  open fun getEmptyIconRes(): Int {
    return R.drawable.default_empty_icon
  }

  open fun getEmptyText(): String {
    return getString(R.string.common_data_empty)
  }

  protected fun showEmptyState() {
    stateViewGroup?.e(State.EMPTY)
  }

  protected fun showLoadingState() {
    stateViewGroup?.e(State.LOADING)
  }

  protected fun switchToEmpty() {
    stateViewGroup?.j(State.EMPTY)
  }

  protected fun switchToLoading() {
    stateViewGroup?.j(State.LOADING)
  }

  protected fun switchToNetworkError() {
    stateViewGroup?.j(State.NETWORK_ERROR)
  }

  protected fun switchToOtherError(errTip: String?) {
    stateViewGroup?.apply {
      j(State.OTHER_ERROR)
      // A null or empty tip keeps the tip the view already shows.
      if (!errTip.isNullOrEmpty()) {
        (c(State.OTHER_ERROR)?.get() as? VOtherErrorView)?.setErrTip(errTip)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Lazy-loaded fragments bind on first visibility instead.
    if (!isLazyLoad()) {
      bindStateView()
    }
  }

  open fun onRetry() {
  }

  override fun onFirstUserVisible() {
    super.onFirstUserVisible()
    bindStateView()
  }

  override fun onDestroyLifecycle() {
    super.onDestroyLifecycle()
    // Cleared so the next view binds a fresh group.
    stateViewGroup?.i()
    stateViewGroup = null
  }

  override fun getFragmentTag(): String {
    return "ToolbarPageStateFragment"
  }

  companion object

}
