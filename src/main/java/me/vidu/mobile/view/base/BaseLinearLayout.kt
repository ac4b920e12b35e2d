/*
 * The LinearLayout counterpart of the same pattern: inflate layoutResource into this view, keep
 * the result in view, then call initView.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

/**
 *Description: 基类 LinearLayout
 */
abstract class BaseLinearLayout : LinearLayout {
    var view: View
        private set

    /**
     * Read from the superclass constructor, so override it with a getter; a stored initializer
     * would still be 0 at that point.
     */
    abstract val layoutResource: Int
    open val vTag: String
        get() = "BaseLinearLayout"

    constructor(context: Context) : super(context) {
        view = LayoutInflater.from(context).inflate(layoutResource, this)
        initView(context, null, view)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        view = LayoutInflater.from(context).inflate(layoutResource, this)
        initView(context, attrs, view)
    }

    abstract fun initView(
        context: Context,
        attrs: AttributeSet?,
        view: View
    )

    companion object
}
