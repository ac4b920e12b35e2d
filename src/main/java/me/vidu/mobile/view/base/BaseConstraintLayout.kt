/*
 * Base for ConstraintLayout views: each constructor inflates the subclass layout into this view
 * and then hands control to initView, while the helpers log under the subclass tag and turn color
 * resources into color values.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.logger.LogManager

abstract class BaseConstraintLayout : ConstraintLayout {
    /**
     * Set once during construction; because the inflater is given this view as root, it returns
     * this layout itself rather than the inflated child.
     */
    var view: View? = null
        private set

    abstract fun getLayoutResource(): Int
    open fun getVTag(): String = "BaseConstrainLayout"

    constructor(context: Context) : super(context) {
        inflateLayout(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context, attrs, defStyleAttr)
    }

    private fun inflateLayout(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        // Runs inside the constructor before subclass property initializers, so getLayoutResource
        // and initView must not depend on subclass fields.
        view = LayoutInflater.from(context).inflate(getLayoutResource(), this)
        initView(context, attrs, view!!)
    }

    abstract fun initView(
        context: Context,
        attrs: AttributeSet?,
        view: View
    )

    fun logInfo(info: String) {
        LogManager.info(getVTag(), info)
    }

    fun logError(error: String) {
        LogManager.error(getVTag(), error)
    }

    @ColorInt
    fun resolveColor(@ColorRes color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    companion object
}
