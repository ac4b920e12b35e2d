package app.util

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import java.util.Locale

object ViewUtil {

    /** Makes the app's language (DeviceUtil.getLanguage: the chosen one, or the system's) the default locale, whose direction [isRtl] reports. */
    fun initRtl() {
        Locale.setDefault(Locale(DeviceUtil.getLanguage()))
    }

    /** True when the current locale lays text out right to left (e.g. Arabic). */
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /** A horizontal scale that mirrors icons in RTL: -1 in RTL, 1 otherwise. */
    fun getLayoutDirection(): Float = if (isRtl()) -1f else 1f

    /** Detaches the view from its parent ViewGroup, if any. */
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** Sets ?attr/selectableItemBackground as the view's background. */
    fun setSelectableBackground(view: View) {
        val value = TypedValue()
        view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        view.setBackgroundResource(value.resourceId)
    }

    /** Colours (and optionally bolds) each occurrence of the highlights in text; a listener makes them clickable. */
    fun setTextHighLight(
        textView: TextView,
        text: String,
        highlights: Array<String>,
        @ColorInt color: Int,
        bold: Boolean = false,
        clickListener: View.OnClickListener? = null
    ) {
        val span = SpannableString(text)
        forEachMatch(text, highlights) { start, end ->
            span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (clickListener != null) {
                span.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = clickListener.onClick(widget)
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = color
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (clickListener != null) textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = span
    }

    /** As setTextHighLight, with the icon appended after the text. */
    fun setTextHighLightWithIcon(
        context: Context,
        textView: TextView,
        text: String,
        highlights: Array<String>,
        @ColorInt color: Int,
        icon: Drawable?
    ) {
        setTextHighLight(textView, text, highlights, color)
        if (icon != null) {
            val size = textView.lineHeight
            icon.setBounds(0, 0, size * icon.intrinsicWidth / icon.intrinsicHeight.coerceAtLeast(1), size)
            val span = SpannableString(" ")
            span.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.append(span)
        }
    }

    /** Bolds the boldWords and colours the highlights in text. */
    fun setTextBold(
        textView: TextView,
        text: String,
        boldWords: Array<String>,
        highlights: Array<String>,
        @ColorInt color: Int
    ) {
        val span = SpannableString(text)
        forEachMatch(text, boldWords) { start, end ->
            span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        forEachMatch(text, highlights) { start, end ->
            span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = span
    }

    private fun forEachMatch(text: String, words: Array<String>, action: (Int, Int) -> Unit) {
        for (word in words) {
            if (word.isEmpty()) continue
            var start = text.indexOf(word)
            while (start >= 0) {
                action(start, start + word.length)
                start = text.indexOf(word, start + word.length)
            }
        }
    }
}
