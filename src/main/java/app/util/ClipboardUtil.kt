/*
 * Copies a string to the system clipboard as plain text with no label, then shows a confirmation
 * toast through ResourceHelper.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import me.vidu.mobile.R

object ClipboardUtil {
    fun copyText(context: Context, text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(null, text)
        clipboardManager.setPrimaryClip(clipData)
        ResourceHelper.showToast(R.string.msg_copy_successfull)
    }
}
