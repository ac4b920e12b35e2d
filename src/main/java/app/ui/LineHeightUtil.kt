package app.ui

import android.graphics.Paint
import android.widget.TextView

object LineHeightUtil {

    /** Gives [view] lines [lineHeight] px apart, by adding the difference to the font's own line spacing. */
    fun setLineHeight(view: TextView, lineHeight: Int) {
        val fontHeight = view.paint.getFontMetricsInt(null as Paint.FontMetricsInt?)
        if (lineHeight != fontHeight) {
            view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1f)
        }
    }
}
