/*
 * Drives a StateViewGroup found in the dialog's binding through its loading, hidden and error
 * states. onBind registers the three state layouts, attaches retry to the error views and starts
 * in loading. Subclasses load in refreshData and then call stopLoading, showNetworkError or
 * showError. Every method looks the group up again and does nothing when there is no binding or no
 * state_view.
 */
package dialog

import android.content.Context
import androidx.databinding.ViewDataBinding
import base.BaseDialog
import com.solrinix.aar.pagestate.State
import com.solrinix.aar.pagestate.StateViewGroup
import me.vidu.mobile.R
import me.vidu.mobile.view.pagestate.VNetworkErrorView
import me.vidu.mobile.view.pagestate.VOtherErrorView
import refresh.OnRefreshListener
import stateview.OnStateInflatedListener

/**
 * Dialog whose content loads from the server: the layout's StateViewGroup (id state_view) shows
 * loading first, then either is hidden (stopLoading) or shows a network or other error whose retry
 * button loads again through refreshData.
 */
abstract class BaseWorkDialog(context: Context) : BaseDialog(context) {

    /**
     * Looked up on each access, so it is null until the binding exists.
     */
    protected val loadingLayout: StateViewGroup?
        get() = viewBinding<ViewDataBinding>()?.root?.findViewById(R.id.state_view)

    abstract fun refreshData()

    override fun onBind() {
        loadingLayout?.apply {
            addStateViewStub(R.layout.common_view_loading, State.LOADING)
            addStateViewStub(R.layout.common_view_network_error, State.NETWORK_ERROR)
            addStateViewStub(R.layout.common_view_other_error, State.OTHER_ERROR)
            val retry = object : OnRefreshListener {
                override fun onRefresh() {
                    switchState(State.LOADING)
                    refreshData()
                }
            }
            // Set before the first switchState, so any error view inflated later gets the retry
            // listener; a retry shows loading again before refreshData runs.
            mOnInflatedListener = object : OnStateInflatedListener {
                override fun onStateInflated(state: State) {
                    when (val view = findStateView(state)?.get()) {
                        is VNetworkErrorView -> view.mOnRefreshListener = retry
                        is VOtherErrorView -> view.mOnRefreshListener = retry
                        else -> {}
                    }
                }
            }
            switchState(State.LOADING)
        }
    }

    fun stopLoading() {
        loadingLayout?.hideState(State.LOADING)
    }

    fun showNetworkError() {
        loadingLayout?.switchState(State.NETWORK_ERROR)
    }

    /**
     * Switches first, then sets the tip on the other-error view; a null or empty msg keeps its
     * default text.
     */
    fun showError(msg: String?) {
        loadingLayout?.apply {
            switchState(State.OTHER_ERROR)
            if (!msg.isNullOrEmpty()) {
                (findStateView(State.OTHER_ERROR)?.get() as? VOtherErrorView)?.setErrTip(msg)
            }
        }
    }
}
