/*
 * Puts the StateViewGroup found under R.id.state_view in charge of the page's loading, empty,
 * network-error and other-error views. bindStateView runs on view creation, or on first visibility
 * for lazy-load fragments. It registers one stub layout per state and a listener that fills each
 * state view when it is inflated. Both error views retry by switching to loading and then calling
 * onRetry. onDestroyLifecycle drops the group, so the next bind looks it up again.
 */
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
 * R.id.state_view.
 */
open class ToolbarPageStateFragment : ToolbarFragment() {
  private var stateViewGroup: StateViewGroup? = null

  /**
   * The lookup and setup run only while stateViewGroup is null, but every call switches the page
   * to loading.
   */
  private fun bindStateView() {
    if (stateViewGroup == null) {
      getBinding()?.root?.findViewById<StateViewGroup>(R.id.state_view).apply {
        stateViewGroup = this
        // A layout without state_view leaves stateViewGroup null, so every state call
        // becomes a no-op.
        if (this == null) {
          return@apply
        }
        // The empty text and icon come from the overridable getters at inflation time, so
        // overrides must be able to answer by then.
        mOnInflatedListener = object : OnStateInflatedListener {
          override fun onStateInflated(state: State) {
            when (state) {
              State.EMPTY -> {
                (findStateView(State.EMPTY)?.get() as? VEmptyView)?.apply {
                  setEmptyTip(getEmptyText())
                  setEmptyImage(getEmptyIconRes())
                }
              }
              // The network error view always gets the common tip; the other-error view keeps its
              // own tip unless switchToOtherError supplies one.
              State.NETWORK_ERROR -> (findStateView(State.NETWORK_ERROR)?.get() as? VNetworkErrorView)?.apply {
                setErrTip(getString(R.string.common_network_error))
                mOnRefreshListener = object : OnRefreshListener {
                  override fun onRefresh() {
                    switchToLoading()
                    onRetry()
                  }
                }
              }
              State.OTHER_ERROR -> (findStateView(State.OTHER_ERROR)?.get() as? VOtherErrorView)?.apply {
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
        addStateViewStub(R.layout.state_loading_view_stub, State.LOADING)
        addStateViewStub(R.layout.state_empty_view_stub, State.EMPTY)
        addStateViewStub(R.layout.state_network_error_view_stub, State.NETWORK_ERROR)
        addStateViewStub(R.layout.state_other_error_view_stub, State.OTHER_ERROR)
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
    stateViewGroup?.hideState(State.EMPTY)
  }

  protected fun showLoadingState() {
    stateViewGroup?.hideState(State.LOADING)
  }

  protected fun switchToEmpty() {
    stateViewGroup?.switchState(State.EMPTY)
  }

  protected fun switchToLoading() {
    stateViewGroup?.switchState(State.LOADING)
  }

  protected fun switchToNetworkError() {
    stateViewGroup?.switchState(State.NETWORK_ERROR)
  }

  /**
   * The tip is set after switchState, once the other-error view is shown; a null or empty tip
   * leaves the view's current text in place.
   */
  protected fun switchToOtherError(errTip: String?) {
    stateViewGroup?.apply {
      switchState(State.OTHER_ERROR)
      if (!errTip.isNullOrEmpty()) {
        (findStateView(State.OTHER_ERROR)?.get() as? VOtherErrorView)?.setErrTip(errTip)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Lazy-load fragments wait for onFirstUserVisible to bind.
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

  /**
   * After the states are cleared and the group is nulled, every state call becomes a no-op.
   */
  override fun onDestroyLifecycle() {
    super.onDestroyLifecycle()
    stateViewGroup?.clearStates()
    stateViewGroup = null
  }

  override fun getLogTag(): String {
    return "ToolbarPageStateFragment"
  }

  companion object

}
