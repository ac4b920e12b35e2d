/*
 * Colours one substring of a TextView's text through ViewUtil.setTextHighLight. The adapter runs
 * only when all three attributes are set, and a null or empty text or highlight leaves the view as
 * it was.
 */
package app.binding

import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import app.util.ViewUtil

object HighlightTextBinding {

    @BindingAdapter(value = ["completeText", "highLightText", "highLightTextColor"], requireAll = true)
    @JvmStatic
    fun bindHighlightText(textView: TextView, completeText: String?, highLightText: String?, @ColorInt highLightTextColor: Int) {
        if (!completeText.isNullOrEmpty() && !highLightText.isNullOrEmpty()) {
            ViewUtil.setTextHighLight(textView, completeText, arrayOf(highLightText), highLightTextColor, false, null)
        }
    }
}
