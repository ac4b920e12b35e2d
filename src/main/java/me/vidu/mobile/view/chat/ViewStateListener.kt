/*
 * Functional interface reporting an integer call state change, usable as a lambda.
 */
package me.vidu.mobile.view.chat

fun interface ViewStateListener {
    fun onStateChanged(callState: Int)
}
