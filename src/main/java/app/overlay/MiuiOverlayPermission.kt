/*
 * Picks the permission screen by MIUI version and launches it as a new task, logging the error if
 * the launch fails.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.logger.LogManager

/** Opens MIUI's permission editor for this app (its screen moved in V6 and V8); V5 has only the app's details page. */
object MiuiOverlayPermission {
    fun applyPermission(context: Context) {
        val version = RomInfo.getMiuiVersion()
        // Version 5 gets the standard app details page, 6 and 7 the older editor, and any other
        // value, 8 and up included, the newer one.
        val intent = if (version == 5) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        } else {
            val screen = if (version in 6..7) "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
            else "com.miui.permcenter.permissions.PermissionsEditorActivity"
            Intent("miui.intent.action.APP_PERM_EDITOR").setClassName("com.miui.securitycenter", screen)
                .putExtra("extra_pkgname", context.packageName)
        }
        try {
            // NEW_TASK is added so that a Context outside an activity can start it.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            LogManager.error("PopupWindowUtil", "ROM:miui, applyPermission failed -> ${e.message}")
        }
    }
}
