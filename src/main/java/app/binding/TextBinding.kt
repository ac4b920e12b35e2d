/*
 * Two small adapters. One maps setSelected to TextView.isSelected; the other applies a line height
 * through LineHeightUtil and skips a null view.
 */
package app.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ui.LineHeightUtil

object TextBinding {

    @BindingAdapter("setSelected")
    @JvmStatic
    fun bindSelected(textView: TextView, selected: Boolean) {
        textView.isSelected = selected
    }

    @BindingAdapter("binding:lineHeight")
    @JvmStatic
    fun bindLineHeight(view: TextView?, lineHeight: Int) {
        if (null != view) {
            LineHeightUtil.setLineHeight(view, lineHeight)
        }
    }

}
