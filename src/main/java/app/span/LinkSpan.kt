/*
 * A clickable span that passes taps to an optional View.OnClickListener and paints its text with a
 * fixed color, optional underline and simulated bold.
 */
package app.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 超链接。
 *
 * @param color 文本颜色
 * @param underline 是否显示下划线
 * @param clickListener 点击监听
 */
class LinkSpan(
    private var color: Int,
    private var underline: Boolean = false,
    private var bold: Boolean = false,
    private var clickListener: View.OnClickListener? = null
) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickListener?.onClick(widget)
    }

    /**
     * super is not called, so the default link color and underline are replaced by these fields.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underline
        ds.isFakeBoldText = bold
    }
}
