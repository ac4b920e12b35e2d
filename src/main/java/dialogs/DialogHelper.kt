package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

/** Shows and dismisses dialogs only while their activity can take them. */
object DialogHelper {

    /** Shows [dialog] unless the activity it belongs to is finishing or gone. */
    fun attach(dialog: Dialog) {
        val activity = activityOf(dialog)
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        dialog.show()
    }

    /** Dismisses [dialog] if it is showing; a window already detached is ignored. */
    fun dismiss(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing) {
            return
        }
        try {
            dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // The activity's window went away first.
        }
    }

    private fun activityOf(dialog: Dialog): Activity? {
        dialog.ownerActivity?.let { return it }
        var context = dialog.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
