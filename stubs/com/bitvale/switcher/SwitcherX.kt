// Stand-in for com.bitvale.switcher.SwitcherX (bitvale Switcher, not served): a view that toggles its checked state on click.
package com.bitvale.switcher

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SwitcherX @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    var isChecked = false
        private set
    private var listener: ((Boolean) -> Unit)? = null

    init {
        setOnClickListener { setChecked(!isChecked) }
    }

    fun setChecked(checked: Boolean, withAnimation: Boolean = true) {
        if (isChecked == checked) return
        isChecked = checked
        isSelected = checked
        listener?.invoke(checked)
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) { this.listener = listener }
}
