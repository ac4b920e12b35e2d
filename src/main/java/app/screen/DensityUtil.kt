/*
 * Converts dp, or sp via scaledDensity, to pixels using the system display metrics, truncating the
 * result: 10 dp at density 2.625 gives 26.25, so 26.
 */
package app.screen

import android.content.res.Resources

object DensityUtil {
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        return (dp * metrics.density).toInt()
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun spToPx(sp: Float): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity).toInt()
}
