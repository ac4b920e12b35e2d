/*
 * Starts one explicit screen in Flyme's security app, naming this package, and logs the error
 * instead of crashing when that screen cannot be started.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import app.logger.LogManager

/** Opens Flyme's security center on this app's permission page. */
object MeizuOverlayPermission {
    fun applyPermission(context: Context) {
        try {
            // NEW_TASK lets a Context that is not an activity start the screen.
            context.startActivity(Intent("com.meizu.safe.security.SHOW_APPSEC")
                .setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity")
                .putExtra("packageName", context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            LogManager.error("PopupWindowUtil", "ROM:meizu, applyPermission failed -> ${e.message}")
        }
    }
}
