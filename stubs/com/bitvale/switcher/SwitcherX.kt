// Stand-in for com.bitvale.switcher.SwitcherX (bitvale Switcher, not served): a view that toggles its checked state on click,
// 48 x 28 dp unless its layout sizes it, drawn as a track in the on or off colour with the knob at that end.
package com.bitvale.switcher

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SwitcherX @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    var isChecked = false
        private set
    private var listener: ((Boolean) -> Unit)? = null
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setOnClickListener { setChecked(!isChecked) }
    }

    fun setChecked(checked: Boolean, withAnimation: Boolean = true) {
        if (isChecked == checked) return
        isChecked = checked
        isSelected = checked
        invalidate()
        listener?.invoke(checked)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize((48 * density).toInt(), widthMeasureSpec), resolveSize((28 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        paint.color = if (isChecked) 0xff29b6f6.toInt() else 0xffbdbdbd.toInt()
        canvas.drawRoundRect(0f, 0f, w, h, h / 2, h / 2, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(if (isChecked) w - h / 2 else h / 2, h / 2, h / 2 - 3 * density, paint)
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) { this.listener = listener }
}
