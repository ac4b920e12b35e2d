/*
 * Wraps a few Android intent tasks: sending the app to the background by launching the home
 * screen, checking whether any activity can take an intent, testing an intent's brought-to-front
 * flag, and opening a URL in a viewing app. Launch failures are logged instead of thrown.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.logger.LogManager

object IntentUtil {
    fun backToBackground(context: Context?) {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            // NEW_TASK is required when the context is not an Activity; a null context makes the
            // call do nothing.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        } catch (e: Exception) {
            LogManager.error("IntentUtil", "backToBackground failed -> ${e.message}")
        }
    }

    fun canResolveIntent(intent: Intent?, context: Context): Boolean {
        if (intent == null) {
            return false
        }
        val resolveInfoList = context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfoList.isNotEmpty()
    }

    fun hasFlagSet(intent: Intent?): Boolean {
        return intent != null &&
                intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0
    }

    fun openBrowser(context: Context, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (e: Exception) {
            LogManager.error("IntentUtil", "openBrowser failed -> ${e.message}")
        }
    }
}
