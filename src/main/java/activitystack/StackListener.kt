package activitystack

/** Watches ActivityStack: its size after each change, and failures. */
interface StackListener {
    fun onAddFailed(message: String?)

    fun onSizeChanged(size: Int)
}
