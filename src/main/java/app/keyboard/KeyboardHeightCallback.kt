package app.keyboard

/** Told by [KeyboardHeightWatcher] when the soft keyboard shows (with its height) or closes. */
abstract class KeyboardHeightCallback {

    open fun onKeyboardShown(keyboardHeight: Int) {}

    open fun onKeyboardClosed() {}
}
