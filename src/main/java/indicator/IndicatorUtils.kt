package indicator

import android.content.res.Resources
import indicatoroptions.IndicatorOptions

/**
 * 常用到的工具
 */
internal object IndicatorUtils {
    /**
     * half of the receiver
     */
    fun Float.half() = this / 2

    /**
     * calculate cx
     * @param index current indicator position
     */
    fun itemCenter(indicatorOptions: IndicatorOptions, iconWidth: Float, index: Int): Float {
        // cx = iconWidth / 2 + (itemSpacing + slideWidth) * index. For example, iconWidth 10,
        // spacing 4, slideWidth 6 and index 2 give 5 + 20 = 25.
        return iconWidth / 2 + (indicatorOptions.itemSpacing + indicatorOptions.slideWidth) * index
    }

    /**
     * dp to px
     */
    @JvmStatic
    fun Float.dpToPx(): Int {
        val dm = Resources.getSystem().displayMetrics
        // Adding 0.5 before toInt rounds non-negative values to the nearest pixel. For example,
        // 10dp at density 2.625 gives 26.25 + 0.5, which becomes 26.
        return (this * dm.density + 0.5f).toInt()
    }

}
