/*
 * Overlays loading, empty, network-error and other-error views on the page content through the
 * StateViewGroup found in the bound layout. init, called from onCreate, registers one stub per
 * state and a listener that fills each view when it inflates, then switches to loading. Subclasses
 * call the show methods as their data loads and override onRefresh to retry. Every show method
 * does nothing when the layout has no view with id state_view_group, or after releaseResources has
 * cleared it.
 */
package me.vidu.mobile.ui.activity.base

import android.os.Bundle
import androidx.annotation.DrawableRes
import stateview.OnStateInflatedListener
import com.solrinix.aar.pagestate.State
import com.solrinix.aar.pagestate.StateViewGroup
import refresh.OnRefreshListener
import me.vidu.mobile.R
import me.vidu.mobile.view.pagestate.VEmptyView
import me.vidu.mobile.view.pagestate.VNetworkErrorView
import me.vidu.mobile.view.pagestate.VOtherErrorView

/**
 * desc   : PermissionActivity 子类，用于页面数据的显示（与页面的数据加载状态相绑定），
 * 包括加载中、数据为空、网络错误、其他错误等状态。
 *
 */
open class PageStateActivity : PermissionActivity() {

    companion object

    private var mStateViewGroup: StateViewGroup? = null

    /**
     * Because of the null check, a repeat call skips setup and only switches back to loading.
     */
    private fun init() {
        if (mStateViewGroup == null) {
            val root = getBinding()?.root
            mStateViewGroup = root?.findViewById<StateViewGroup>(R.id.state_view_group)?.apply {
                mOnInflatedListener = object : OnStateInflatedListener {
                    override fun onStateInflated(state: State) {
                        when (state) {
                            State.EMPTY -> {
                                // The empty view reads getEmptyMessage and getEmptyLayoutId when
                                // it inflates, so subclass overrides apply without any further
                                // call.
                                val emptyView: VEmptyView? = findStateView(State.EMPTY)?.get() as? VEmptyView
                                emptyView?.apply {
                                    setEmptyTip(getEmptyMessage())
                                    setEmptyImage(getEmptyLayoutId())
                                }
                            }
                            State.NETWORK_ERROR -> {
                                val errView: VNetworkErrorView? = findStateView(State.NETWORK_ERROR)?.get() as? VNetworkErrorView
                                errView?.apply {
                                    val tip = getString(R.string.common_network_error)
                                    setErrTip(tip)
                                    // Retry on either error view shows loading and then calls
                                    // onRefresh; with the default empty onRefresh, the page stays
                                    // in loading.
                                    mOnRefreshListener = object : OnRefreshListener {
                                        override fun onRefresh() {
                                            showLoading()
                                            this@PageStateActivity.onRefresh()
                                        }
                                    }
                                }
                            }
                            // Only the retry listener is set here; showOtherError supplies the tip
                            // text.
                            State.OTHER_ERROR -> {
                                val errView: VOtherErrorView? = findStateView(State.OTHER_ERROR)?.get() as? VOtherErrorView
                                errView?.apply {
                                    mOnRefreshListener = object : OnRefreshListener {
                                        override fun onRefresh() {
                                            showLoading()
                                            this@PageStateActivity.onRefresh()
                                        }
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }

                addStateViewStub(R.layout.common_view_loading, State.LOADING)
                addStateViewStub(R.layout.common_view_empty, State.EMPTY)
                addStateViewStub(R.layout.common_view_network_error, State.NETWORK_ERROR)
                addStateViewStub(R.layout.common_view_other_error, State.OTHER_ERROR)
            }
        }
        showLoading()
    }

    // ================================
    // *      Methods May Override      *
    // ================================
    /**
     * 返回空数据页面显示的图片
     *
     * @return
     */
    @DrawableRes
    open fun getEmptyLayoutId(): Int = R.drawable.common_ic_empty

    /**
     * Read when the empty view inflates.
     */
    open fun getEmptyMessage(): String = getString(R.string.common_data_empty)

    /**
     * Called on retry, after showLoading; an override should reload the data and then switch to
     * content or to an error.
     */
    open fun onRefresh() {}

    // ================================
    // *            Extension           *
    // ================================
    protected fun showLoadingState() {
        mStateViewGroup?.hideState(State.LOADING)
    }

    /** Hides every state view, so the content shows. */
    protected fun showContentPage() {
        mStateViewGroup?.run {
            listOf(State.LOADING, State.EMPTY, State.NETWORK_ERROR, State.OTHER_ERROR).forEach { hideState(it) }
        }
    }

    protected fun showLoading() {
        mStateViewGroup?.switchState(State.LOADING)
    }

    protected fun showNetworkError() {
        mStateViewGroup?.switchState(State.NETWORK_ERROR)
    }

    /**
     * The tip is set after switching; a null or empty message keeps whatever tip the view already
     * shows.
     */
    protected fun showOtherError(message: String?) {
        mStateViewGroup?.run {
            switchState(State.OTHER_ERROR)

            if (!message.isNullOrEmpty()) {
                val errView: VOtherErrorView? = findStateView(State.OTHER_ERROR)?.get() as? VOtherErrorView
                errView?.setErrTip(message)
            }
        }
    }

    // ================================
    // *            Override            *
    // ================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init reads getBinding(), so it runs after super.onCreate.
        init()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the activity's resume and pause to the state views.
        mStateViewGroup?.resumeStateViews()
    }

    override fun onPause() {
        super.onPause()
        mStateViewGroup?.pauseStateViews()
    }

    /**
     * After this, mStateViewGroup is null and every show method does nothing.
     */
    override fun releaseResources() {
        super.releaseResources()
        mStateViewGroup?.clearStates()
        mStateViewGroup = null
    }

    override val logTag: String get() = "PageStateActivity"
}
