package app.overlay

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.logger.LogManager

/** Opens EMUI's phone manager on its screen for drawing over other apps (the floating-window list from EMUI 3.1). */
object HuaweiOverlayPermission {
    fun applyPermission(context: Context) {
        val screen = if (RomInfo.getEmuiVersion() >= 3.1) "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"
        else "com.huawei.notificationmanager.ui.NotificationManagmentActivity"
        try {
            context.startActivity(Intent().setComponent(ComponentName("com.huawei.systemmanager", screen))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            LogManager.error("PopupWindowUtil", "ROM:huawei, applyPermission failed -> ${e.message}")
        }
    }
}
