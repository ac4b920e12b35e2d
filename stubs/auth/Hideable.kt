// Stand-in for the sign-in SDK's waiting-dialog interface (the com.evtebex.authorize SDK, not served): the SDK hides the app's dialog when a sign-in ends.
package auth

interface Hideable {
    fun hide()
}
