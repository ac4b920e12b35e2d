package me.vidu.mobile.view.pagestate

import android.content.Context
import android.util.AttributeSet
import me.vidu.mobile.R

/**
 * The pages' network-error state view: CallStatisticsNetworkErrorView's behaviour on the shared error layout.
 */
class VNetworkErrorView : CallStatisticsNetworkErrorView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutResource(): Int = R.layout.v_network_error_view

    override fun getVTag(): String = "VNetworkErrorView"
}
