/*
 * Draws the view's text with a horizontal two-color linear gradient and centers it by its measured
 * glyph bounds. setColor stores the two colors, and onDraw builds a new shader from them on every
 * draw and paints the text itself.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientColorTextView(context: Context, attributeSet: AttributeSet) :
    AppCompatTextView(context, attributeSet) {
    /**
     * Start and end colors of the gradient. Both are 0 until setColor is called.
     */
    private var colorStart = 0
    private var colorEnd = 0

    /**
     * Reused on every draw to hold the pixel bounds of the current text.
     */
    private val textBounds = Rect()
    override fun onDraw(canvas: Canvas) {
        val startX = 0f
        val startY = 0f
        // The gradient runs from x 0 to the full measured width with no vertical change. REPEAT
        // tiles it past those ends.
        val endX = measuredWidth.toFloat()
        val endY = 0f
        val text = text.toString()
        val textPaint = paint
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        textPaint.shader = LinearGradient(
            startX, startY, endX, endY, intArrayOf(
                colorStart, colorEnd
            ), null, Shader.TileMode.REPEAT
        )
        // The text is centered on its bounds. For a width of 200 and text bounds 80 wide, x is 100
        // - 40 = 60, and y puts the baseline half the text height below the vertical middle.
        canvas.drawText(
            text,
            measuredWidth / 2f - textBounds.width() / 2f,
            measuredHeight.toFloat() / 2f + textBounds.height() / 2f,
            textPaint
        )
    }

    /**
     * Only stores the colors; they take effect on the next onDraw.
     */
    fun setColor(colorStart: Int, colorEnd: Int) {
        this.colorStart = colorStart
        this.colorEnd = colorEnd
    }
}
