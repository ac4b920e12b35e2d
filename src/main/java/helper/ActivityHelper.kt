package helper

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsControllerCompat

/** Window and status-bar styling for activities. */
object ActivityHelper {

    /** Transparent status bar with dark icons, the app's default look. */
    fun setupWindow(activity: Activity) {
        setStatusBarColor(activity, Color.TRANSPARENT)
        setLightStatusBar(activity)
    }

    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        activity.window.statusBarColor = color
    }

    /** Dark status-bar icons, for light backgrounds. */
    fun setLightStatusBar(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }

    /** Light status-bar icons, for dark backgrounds. */
    fun setDarkStatusBar(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = false
    }

    /** Names the activity's task in the recent-apps list after its title. */
    fun setupTask(activity: Activity) {
        activity.setTaskDescription(android.app.ActivityManager.TaskDescription(activity.title?.toString()))
    }

    fun setSecure(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
