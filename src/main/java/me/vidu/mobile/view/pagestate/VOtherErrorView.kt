package me.vidu.mobile.view.pagestate

import android.content.Context
import android.util.AttributeSet
import me.vidu.mobile.R

/**
 * Page-state view for errors other than network errors (State.OTHER_ERROR): CallStatisticsOtherErrorView's behaviour
 * on the shared error layout.
 */
class VOtherErrorView : CallStatisticsOtherErrorView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutResource(): Int = R.layout.v_network_error_view

    override fun getVTag(): String = "VOtherErrorView"
}
