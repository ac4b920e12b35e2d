package stateview

import com.solrinix.aar.pagestate.State

/** Told when a StateViewGroup inflates the view of a [State]. */
interface OnStateInflatedListener {

    fun onStateInflated(state: State)
}
