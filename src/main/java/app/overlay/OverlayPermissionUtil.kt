/*
 * Checks and requests the permission to draw over other apps, choosing a path by API level and by
 * which vendor ROM RomInfo detects. A request shows a two-button dialog whose buttons feed a
 * PermissionCallback. The callback for the chosen ROM then calls that ROM's applyPermission helper
 * or, on stock Android, opens the system overlay settings screen. canDrawOverlays is the matching
 * check and splits on API 23 in the same way. No state is kept between calls; each request builds
 * a fresh callback that holds the given Context.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import app.logger.LogManager
import app.util.DialogUtil

object OverlayPermissionUtil {
    /**
     * Flyme is tested first on any API level through app op 24. Otherwise Settings.canDrawOverlays
     * is called by reflection, and if that lookup or call throws, result keeps its initial true,
     * so a failure reads as granted.
     */
    private fun checkCommonRomPermission(context: Context): Boolean {
        if (RomInfo.isFlymeDevice()) {
            return RomInfo.checkOp2(context, 24)
        }
        if (Build.VERSION.SDK_INT >= 23) {
            var result = true
            try {
                val clazz = Settings::class.java
                val m = clazz.getDeclaredMethod("canDrawOverlays", Context::class.java)
                result = m.invoke(null, context) as Boolean
            } catch (e: Exception) {
                LogManager.error("PopupWindowUtil", "commonROMPermissionCheck failed -> ${e.message}")
            }
            return result
        } else {
            return true
        }
    }

    private fun showHuaweiPermissionDialog(context: Context) {
        showOverlayDialog(context, result = HuaweiPermissionCallback(context))
    }

    private fun showMeizuPermissionDialog(context: Context) {
        showOverlayDialog(context, result = MeizuPermissionCallback(context))
    }

    private fun showMiuiPermissionDialog(context: Context) {
        showOverlayDialog(context, result = MiuiPermissionCallback(context))
    }

    private fun show360PermissionDialog(context: Context) {
        showOverlayDialog(context, result = Qihoo360PermissionCallback(context))
    }

    /**
     * Builds the dialog through DialogUtil with the localized tips title and the granted and
     * cancel labels. The granted button reports true and the cancel button reports false to the
     * given callback, which decides what to open or log.
     */
    private fun showOverlayDialog(context: Context, message: String = "You does not grant the permission of Display over other apps. Please try again after granted the permission.", result: PermissionCallback) {
        DialogUtil.createNormalDialog(
            context,
            context.getString(R.string.common_tips),
            message,
            context.getString(R.string.common_granted),
            View.OnClickListener { result.onResult(true) },
            context.getString(R.string.common_cancel),
            View.OnClickListener { result.onResult(false) }
        )
    }

    /**
     * Only reached on API 23 and above. Flyme still gets the Meizu flow, and any other ROM gets
     * the stock-Android flow that opens the system settings page.
     */
    private fun requestGenericOverlayPermission(context: Context) {
        if (RomInfo.isFlymeDevice()) {
            showMeizuPermissionDialog(context)
        } else if (Build.VERSION.SDK_INT >= 23) {
            showOverlayDialog(context, result = AospPermissionCallback(context))
        }
    }

    /**
     * Below API 23 the first matching ROM wins, checked in the order MIUI, Flyme, Huawei, Qihoo. A
     * device that matches none of them gets no dialog, and the call does nothing.
     */
    fun requestOverlayPermission(context: Context) {
        if (Build.VERSION.SDK_INT < 23) {
            when {
                RomInfo.isMiuiDevice() -> showMiuiPermissionDialog(context)
                RomInfo.isFlymeDevice() -> showMeizuPermissionDialog(context)
                RomInfo.isHuaweiDevice() -> showHuaweiPermissionDialog(context)
                RomInfo.isQihooDevice() -> show360PermissionDialog(context)
            }
        } else {
            // Runs on API 23 and above, where no ROM dialog is shown above.
            requestGenericOverlayPermission(context)
        }
    }

    /**
     * Below API 23 the answer comes only from app op 24 through RomInfo.checkOp2, which returns
     * false when its reflective check fails. From API 23 the ROM-aware check above decides.
     */
    fun canDrawOverlays(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < 23) {
            // 24 is the app op for drawing over other apps (OP_SYSTEM_ALERT_WINDOW)
            return RomInfo.checkOp2(context, 24)
        } else {
            return checkCommonRomPermission(context)
        }
    }

    /**
     * Receives which dialog button was pressed; true means the user chose to go and grant the
     * permission.
     */
    private interface PermissionCallback {
        fun onResult(granted: Boolean)
    }

    /**
     * Stock-Android handler. The settings action string is read from the Settings field by
     * reflection. FLAG_ACTIVITY_NEW_TASK is set because the Context may not be an Activity, and
     * the package: URI opens this app's own entry on that screen.
     */
    private class AospPermissionCallback(private val context: Context) : PermissionCallback {
        override fun onResult(granted: Boolean) {
            if (granted) {
                try {
                    val clazz = Settings::class.java
                    val field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
                    val intent = Intent(field[null].toString())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse("package:" + context.packageName)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    LogManager.error("PopupWindowUtil", "commonROMPermissionApply failed -> ${e.message}")
                }
            } else {
                LogManager.error("PopupWindowUtil", "user manually refuse OVERLAY_PERMISSION")
            }
        }
    }

    /**
     * The Huawei, Meizu, MIUI and Qihoo callbacks share one shape. A granted answer hands the
     * stored Context to that ROM's applyPermission helper, and a refusal is only logged with the
     * ROM name.
     */
    private class HuaweiPermissionCallback(private val context: Context) : PermissionCallback {
        override fun onResult(granted: Boolean) {
            if (granted) {
                HuaweiOverlayPermission.applyPermission(context)
            } else {
                LogManager.error("PopupWindowUtil", "ROM:huawei, user manually refuse OVERLAY_PERMISSION")
            }
        }
    }

    private class MeizuPermissionCallback(private val context: Context) : PermissionCallback {
        override fun onResult(granted: Boolean) {
            if (granted) {
                MeizuOverlayPermission.applyPermission(context)
            } else {
                LogManager.error("PopupWindowUtil", "ROM:meizu, user manually refuse OVERLAY_PERMISSION")
            }
        }
    }

    private class MiuiPermissionCallback(private val context: Context) : PermissionCallback {
        override fun onResult(granted: Boolean) {
            if (granted) {
                MiuiOverlayPermission.applyPermission(context)
            } else {
                LogManager.error("PopupWindowUtil", "ROM:miui, user manually refuse OVERLAY_PERMISSION")
            }
        }
    }

    private class Qihoo360PermissionCallback(private val context: Context) : PermissionCallback {
        override fun onResult(granted: Boolean) {
            if (granted) {
                Qihoo360OverlayPermission.applyPermission(context)
            } else {
                LogManager.error("PopupWindowUtil", "ROM:360, user manually refuse OVERLAY_PERMISSION")
            }
        }
    }
}
