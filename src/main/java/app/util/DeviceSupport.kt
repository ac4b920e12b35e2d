package app.util

import android.os.Build

/** What the device's platform supports. */
object DeviceSupport {
    /** View property animations (ViewPropertyAnimator) exist from API 14. */
    fun canAnimate(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
}
