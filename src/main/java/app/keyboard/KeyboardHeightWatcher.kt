/*
 * Reports when the soft keyboard opens and closes by watching the height of the activity's content
 * view on every global layout pass, and only for windows with the adjust-resize bit set. The
 * constructor registers the inner listener. That listener records a baseline height on its first
 * pass, compares each later height against it, and posts one shown or closed event per transition
 * to callback. removeListener detaches the listener and drops callback, and the activity and view
 * are held weakly.
 */
package app.keyboard

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import app.util.DeviceUtil
import java.lang.ref.WeakReference

class KeyboardHeightWatcher(activity: Activity) {
    private val activityRef = WeakReference(activity)

    private var layoutListener: OnGlobalLayoutListener? = null
    private var contentView: WeakReference<View?>? = null
    var callback: KeyboardHeightCallback? = null

    init {
        // The input mode is read only once, here, so softInputMode must already be set when the
        // watcher is built.
        setupListener()
    }

    private fun isAdjustResize(): Boolean {
        val activity = activityRef.get() ?: return false
        return (activity.window.attributes.softInputMode and
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) != 0
    }

    private fun setupListener() {
        // Without adjust-resize the content view does not shrink for the keyboard, so no listener
        // is added and callback never fires.
        if (!isAdjustResize()) return
        layoutListener = SoftInputLayoutListener()
        activityRef.get()?.let {
            contentView = WeakReference(it.findViewById<View>(android.R.id.content))
        }
        contentView?.get()?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun removeListener() {
        contentView?.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        callback = null
    }

    private inner class SoftInputLayoutListener : OnGlobalLayoutListener {
        private var previousHeight = 0
        private var keyboardVisible = false
        override fun onGlobalLayout() {
            val content = contentView?.get() ?: return
            // First layout pass only records the full content height as the baseline
            if (previousHeight == 0) {
                // If getScreenHeight gives 2400 and content is 2320, the status bar height (say
                // 80) is subtracted, giving a baseline of 2320.
                previousHeight = DeviceUtil.getScreenHeight()
                if (previousHeight != content.height) {
                    previousHeight -= DeviceUtil.getStatusBarHeight()
                }
                return
            }
            // The baseline is never updated. With a baseline of 2320 and content at 1500, the
            // reported height is 820. keyboardVisible stops a repeat of the same state from
            // dispatching again.
            if (previousHeight > content.height) {
                if (!keyboardVisible) {
                    keyboardVisible = true
                    // The posted block reads content.height when it runs, after this layout pass,
                    // not when it is scheduled.
                    content.post { dispatchHeight(previousHeight - content.height) }
                }
            } else {
                if (keyboardVisible) {
                    keyboardVisible = false
                    content.post { dispatchHidden() }
                }
            }
        }

        private fun dispatchHeight(height: Int) {
            callback?.onKeyboardShown(height)
        }

        private fun dispatchHidden() {
            callback?.onKeyboardClosed()
        }
    }
}
