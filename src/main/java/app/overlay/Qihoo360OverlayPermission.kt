/*
 * Tries two screens in turn, each as a new task, and logs an error only when both launches fail.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import app.logger.LogManager

/** Opens the overlay settings of 360's ROM, or 360 Mobile Safe where the ROM lacks that screen. */
object Qihoo360OverlayPermission {
    fun applyPermission(context: Context) {
        try {
            context.startActivity(Intent().setClassName("com.android.settings", "com.android.settings.Settings\$OverlaySettingsActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // Reached when the system settings screen cannot be started; the 360 Mobile Safe entry
            // is the fallback.
            try {
                context.startActivity(Intent().setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                // The logged message is that of the second failure.
                LogManager.error("PopupWindowUtil", "ROM:360, applyPermission failed -> ${e.message}")
            }
        }
    }
}
