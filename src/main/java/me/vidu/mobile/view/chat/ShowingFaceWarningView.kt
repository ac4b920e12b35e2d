/*
 * Fixed bold, centered warning text for face detection, styled entirely in init. It holds no
 * state, so release does nothing.
 */
package me.vidu.mobile.view.chat

import android.util.AttributeSet
import androidx.core.content.ContextCompat
import me.vidu.mobile.R

class ShowingFaceWarningView(context: android.content.Context, attrs: AttributeSet?) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs), ChatView {
    init {
        setText(context.getString(R.string.face_detection_warning))
        textSize = 16f
        setTextColor(ContextCompat.getColor(context, R.color.color_fff14f5e))
        typeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD)
        // Adds 4px of extra spacing while keeping the line height multiplier at 1.
        setLineSpacing(4f, 1f)
        gravity = android.view.Gravity.CENTER_HORIZONTAL
    }

    /**
     * Overrides the default of true, so this view is not shown in chat.
     */
    override fun canShowInChat(): Boolean {
        return false
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun release() {
    }

    override val type: ChatViewType
        get() = ChatViewType.SHOWING_FACE_WARNING
}
