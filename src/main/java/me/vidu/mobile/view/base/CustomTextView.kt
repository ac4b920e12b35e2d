/*
 * Applies the right-to-left font swap to a text view: in RTL a bold typeface becomes the app's
 * bold font and any other the regular font, each only when that font exists. Null typefaces and
 * left-to-right layouts pass through unchanged.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import font.FontManager
import app.util.ViewUtil

/**
 * @description: 自定义文本框，适配字体变更
 */
class CustomTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setTypeface(tf: Typeface?) {

        if (tf == null || !ViewUtil.isRtl()) {
            super.setTypeface(tf)
        } else {
            // Only the bold flag of the requested typeface is kept; its family is replaced.
            if (tf.isBold) {
                if (FontManager.getBoldTypeface() != null) {
                    super.setTypeface(FontManager.getBoldTypeface())
                } else {
                    super.setTypeface(tf)
                }
            } else {
                if (FontManager.getRegularTypeface() != null) {
                    super.setTypeface(FontManager.getRegularTypeface())
                } else {
                    super.setTypeface(tf)
                }
            }
        }
    }
}
