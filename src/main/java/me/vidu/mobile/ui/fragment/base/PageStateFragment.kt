/*
 * Manages a page-state container found under R.id.state_view in the binding root. It registers
 * four layout stubs and switches between the loading, empty, network-error and other-error states.
 * Setup runs in onViewCreated, or on first user visibility when lazy loading, and each setup call
 * ends by selecting the loading state. A nested listener fills in texts and retry hooks as each
 * state view is inflated, and the retry hooks switch back to loading before calling onRetry.
 * onDestroyLifecycle clears and drops the group, so the next setup looks it up again.
 */
package me.vidu.mobile.ui.fragment.base

import android.os.Bundle
import android.view.View
import com.solrinix.aar.pagestate.State
import com.solrinix.aar.pagestate.StateViewGroup
import me.vidu.mobile.R
import me.vidu.mobile.view.pagestate.VEmptyView
import me.vidu.mobile.view.pagestate.VNetworkErrorView
import me.vidu.mobile.view.pagestate.VOtherErrorView
import refresh.OnRefreshListener
import stateview.OnStateInflatedListener

/**
 * Base fragment that swaps a StateViewGroup (id state_view) between loading, empty, network-error
 * and other-error views.
 */
open class PageStateFragment : PermissionFragment() {

    /**
     * Null until ensureStateView finds the view, and null again after onDestroyLifecycle; every
     * show, hide and select helper does nothing while it is null.
     */
    private var stateViewGroup: StateViewGroup? = null

    open fun getEmptyText(): String = getString(R.string.common_data_empty)

    /**
     * Passed to VEmptyView.setEmptyImage when the empty view is inflated; the default is a
     * drawable resource.
     */
    open fun getStateLayoutId(): Int = R.drawable.ic_empty

    /**
     * Called by both retry listeners after the loading state has been selected; does nothing
     * unless a subclass overrides it.
     */
    open fun onRetry() {
    }

    class PageStateListener(
        private val group: StateViewGroup,
        private val fragment: PageStateFragment
    ) : OnStateInflatedListener {

        /**
         * Each branch looks up the just-inflated view and casts it; if the layout holds a
         * different view class, the cast yields null and no setup is done.
         */
        override fun onStateInflated(state: State) {
            when (state) {
                State.EMPTY -> {
                    (group.findStateView(State.EMPTY)?.get() as? VEmptyView)?.apply {
                        // The fragment's getters are read at inflation time, so their values apply
                        // from the first time the empty view is inflated.
                        setEmptyTip(fragment.getEmptyText())
                        setEmptyImage(fragment.getStateLayoutId())
                    }
                }
                State.NETWORK_ERROR -> {
                    (group.findStateView(State.NETWORK_ERROR)?.get() as? VNetworkErrorView)?.apply {
                        setErrTip(fragment.getString(R.string.common_network_error))
                        // Tapping refresh on the network-error view shows loading and then calls
                        // onRetry.
                        mOnRefreshListener = RefreshListener(fragment)
                    }
                }
                State.OTHER_ERROR -> {
                    (group.findStateView(State.OTHER_ERROR)?.get() as? VOtherErrorView)?.apply {
                        // The other-error view gets the same retry behaviour; its text is set
                        // separately by setOtherErrorTip.
                        mOnRefreshListener = RetryListener(fragment)
                    }
                }
                else -> {
                }
            }
        }

        class RefreshListener(
            private val fragment: PageStateFragment
        ) : OnRefreshListener {
            override fun onRefresh() {
                fragment.selectLoadingState()
                fragment.onRetry()
            }
        }

        class RetryListener(
            private val fragment: PageStateFragment
        ) : OnRefreshListener {
            override fun onRefresh() {
                fragment.selectLoadingState()
                fragment.onRetry()
            }
        }
    }

    /**
     * 初始化状态视图并显示加载状态
     */
    private fun ensureStateView() {
        // The guard makes stub registration happen once per view lifetime; repeat calls only
        // switch to loading.
        if (stateViewGroup == null) {
            // If the layout has no R.id.state_view, or another view type sits under that id, the
            // field stays null and every state call becomes a no-op.
            stateViewGroup = getBinding()?.root?.findViewById<View>(R.id.state_view) as? StateViewGroup
            stateViewGroup?.apply {
                // Set before the stubs are registered, so it is in place for the first inflation.
                mOnInflatedListener = (
                    PageStateListener(
                        this,
                        this@PageStateFragment
                    )
                )
                addStateViewStub(R.layout.layout_view_loading, State.LOADING)
                addStateViewStub(R.layout.layout_view_empty, State.EMPTY)
                addStateViewStub(R.layout.layout_view_err_net, State.NETWORK_ERROR)
                addStateViewStub(R.layout.layout_view_err_other, State.OTHER_ERROR)
            }
        }
        // Runs on every call, even when the group already existed.
        selectLoadingState()
    }

    /**
     * 获取 StateViewGroup
     *
     * @return StateViewGroup
     */
    fun getStateViewGroup(): StateViewGroup? {
        return stateViewGroup
    }

    /**
     * 隐藏空数据状态视图
     */
    protected fun hideEmptyState() {
        stateViewGroup?.hideState(State.EMPTY)
    }

    /**
     * 隐藏加载状态视图
     */
    protected fun hideLoadingState() {
        stateViewGroup?.hideState(State.LOADING)
    }

    /**
     * 隐藏网络错误状态视图
     */
    protected fun hideNetworkErrorState() {
        stateViewGroup?.hideState(State.NETWORK_ERROR)
    }

    /**
     * 隐藏其他错误状态视图
     */
    protected fun hideOtherErrorState() {
        stateViewGroup?.hideState(State.OTHER_ERROR)
    }

    /**
     * 选择空数据状态视图
     */
    protected fun selectEmptyState() {
        stateViewGroup?.switchState(State.EMPTY)
    }

    /**
     * 选择加载状态视图
     */
    protected fun selectLoadingState() {
        stateViewGroup?.switchState(State.LOADING)
    }

    /**
     * 选择网络错误状态视图
     */
    protected fun selectNetworkErrorState() {
        stateViewGroup?.switchState(State.NETWORK_ERROR)
    }

    /**
     * Switches first so the other-error view exists when it is looked up; a null or empty tip
     * leaves the view's current text unchanged.
     */
    open fun setOtherErrorTip(tip: String?) {
        stateViewGroup?.let {
            it.switchState(State.OTHER_ERROR)
            if (!tip.isNullOrEmpty()) {
                (it.findStateView(State.OTHER_ERROR)?.get() as? VOtherErrorView)?.apply {
                    setErrTip(tip)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With lazy loading, setup waits for onFirstUserVisible instead.
        if (!isLazyLoad()) {
            ensureStateView()
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        ensureStateView()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Clears the registered states and drops the reference, so a recreated view gets a fresh
        // lookup and fresh stubs.
        stateViewGroup?.clearStates()
        stateViewGroup = null
    }

    override fun getLogTag(): String = "PageStateFragment"

    companion object
}
