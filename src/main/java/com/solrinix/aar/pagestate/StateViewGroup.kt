/*
 * Shows page-state views inside a FrameLayout, matching them by the name of their State. Stubs are
 * registered per state. switchState hides shown views of other states, shows the live view for the
 * requested state, and inflates its stub only when no live view matches. Inflated views are held
 * by weak reference mapped to a shown flag, so later calls reach only views that are still alive.
 */
package com.solrinix.aar.pagestate

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import stateview.OnStateInflatedListener
import state.StateView
import java.lang.ref.WeakReference
import java.util.Collections

class StateViewGroup : FrameLayout {

    var mOnInflatedListener: OnStateInflatedListener? = null
    private var cachedViews: MutableMap<Int, View> = mutableMapOf()

    private val stateViewStubs = Collections.synchronizedMap(mutableMapOf<State, ViewStub>())
    /**
     * The value is true while a view is shown and false once it is hidden, so hidden views stay
     * known and can be shown again without reinflating.
     */
    private val stateViews = Collections.synchronizedMap(mutableMapOf<WeakReference<StateView>, Boolean>())

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * A hidden view was removed from the layout, so it is re-added only when it has no parent;
     * onShow runs on every show.
     */
    private fun showStateView(stateReference: WeakReference<StateView>) {
        stateReference.get()?.let { stateView ->
            if ((stateView as View).parent == null) {
                val layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                    gravity = Gravity.CENTER
                }
                addView(stateView, layoutParams)
            }
            stateView.onShow()
        }
        stateViews[stateReference] = true
    }

    /**
     * For example, with LOADING shown and ERROR hidden, switchState(ERROR) hides LOADING and
     * re-adds ERROR; switchState(EMPTY) with no live EMPTY view still hides LOADING, then inflates
     * the EMPTY stub if one is registered, otherwise nothing is shown.
     */
    @Synchronized
    fun switchState(state: State) {
        var changed = false
        synchronized(stateViews) {
            stateViews.forEach { (key, value) ->
                key.get()?.let { stateView ->
                    if (stateView.getState().name == state.name) {
                        changed = true
                        if (value != true) {
                            showStateView(key)
                        }
                    } else if (value == true) {
                        hideStateView(key)
                    }
                }
            }
        }

        if (!changed) {
            // no live view for this state yet: inflate it from its registered stub
            findStateViewStub(state)?.let { stateViewStub ->
                val layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
                // ViewStub.inflate needs the stub to have a parent, and it replaces the stub in
                // that parent with the inflated layout.
                addView(stateViewStub, layoutParams)
                stateViewStub.inflate().let { view ->
                    if (view is StateView) {
                        showStateView(WeakReference(view))
                        mOnInflatedListener?.onStateInflated(state)
                    }
                }
            }
        }
    }

    /**
     * Keeping the entry as false lets a later switchState find and show this view again.
     */
    private fun hideStateView(stateReference: WeakReference<StateView>) {
        stateReference.get()?.let { stateView ->
            removeView(stateView as View)
            stateView.onHide()
        }
        stateViews[stateReference] = false
    }

    fun findStateView(state: State): WeakReference<StateView>? {
        synchronized(stateViews) {
            stateViews.forEach { (key, _) ->
                key.get()?.let { stateView ->
                    if (stateView.getState().name == state.name) {
                        return key
                    }
                }
            }
        }
        return null
    }

    private fun findStateViewStub(state: State): ViewStub? {
        synchronized(stateViewStubs) {
            for (entry in stateViewStubs) {
                if (entry.key.name == state.name) {
                    return entry.value
                }
            }
        }
        return null
    }

    @Synchronized
    fun hideState(state: State) {
        synchronized(stateViews) {
            stateViews.forEach { (key, value) ->
                key.get()?.let { stateView ->
                    if (stateView.getState().name == state.name && value == true) {
                        hideStateView(key)
                    }
                }
            }
        }
    }

    fun pauseStateViews() {
        synchronized(stateViews) {
            stateViews.forEach { (key, _) ->
                key.get()?.also { stateView ->
                    stateView.onPause()
                }
            }
        }
    }

    fun resumeStateViews() {
        synchronized(stateViews) {
            stateViews.forEach { (key, _) ->
                key.get()?.also { stateView ->
                    stateView.onResume()
                }
            }
        }
    }

    @Synchronized
    fun addStateViewStub(id: Int, state: State) {
        // The id is passed as the stub's layout resource; registering the same state key again
        // replaces its earlier stub.
        stateViewStubs[state] = ViewStub(context, id)
    }

    /**
     * Weak references are cleared before the map is emptied; the listener and all child views are
     * then dropped too.
     */
    fun clearStates() {
        stateViewStubs.clear()
        synchronized(stateViews) {
            stateViews.forEach { (key, _) ->
                key.clear()
            }
        }
        stateViews.clear()
        mOnInflatedListener = null
        removeAllViews()
    }
}
