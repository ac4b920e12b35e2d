/*
 * Sets a TextView's end padding to 0dp while translating and 12dp otherwise, and keeps the start,
 * top and bottom paddings. The padding is written only when the new end value differs from the
 * current one.
 */
package app.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.screen.DensityUtil

object TranslatingPaddingBinding {

    @BindingAdapter("adjustTranslatingPadding")
    @JvmStatic
    fun bindTranslatingPadding(textView: TextView, isTranslate: Boolean) {
        val paddingStart = textView.paddingStart
        val paddingEnd = DensityUtil.dpToPx(if (isTranslate) 0f else 12f)
        val paddingTop = textView.paddingTop
        val paddingBottom = textView.paddingBottom
        if (paddingEnd != textView.paddingEnd) {
            textView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
    }

}
