/*
 * An edit text that swaps its typeface for the app's fonts in right-to-left layouts: a bold
 * request gets the bold font and any other gets the regular one. The requested typeface stays when
 * that font is unavailable, the layout is left-to-right or the typeface is null.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import font.FontManager
import app.util.ViewUtil

/**
 * @description: 自定义输入框，适配字体变更
 */
class CustomEditText : AppCompatEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Only this constructor sets start alignment; the one- and two-argument constructors keep the
     * inherited alignment.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }

    override fun setTypeface(tf: Typeface?) {

        if (tf == null || !ViewUtil.isRtl()) {
            super.setTypeface(tf)
        } else {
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
