package app.util

import android.text.TextUtils
import android.view.View
import java.util.Locale

object ViewUtil {

    /** True when the current locale lays text out right to left (e.g. Arabic). */
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /** A horizontal scale that mirrors icons in RTL: -1 in RTL, 1 otherwise. */
    fun getLayoutDirection(): Float = if (isRtl()) -1f else 1f
}
