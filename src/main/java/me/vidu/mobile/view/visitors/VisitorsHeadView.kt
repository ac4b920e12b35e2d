/*
 * Shows a header with two visitor counts, total and today, on the main background color. initView
 * finds the two text views and queues a fixed 80dp height. setData replaces both labels with
 * strings that the caller has already formatted.
 */
package me.vidu.mobile.view.visitors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView
import app.screen.DensityUtil

class VisitorsHeadView : BaseConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var totalVisitors: CustomTextView? = null
    private var todayVisitors: CustomTextView? = null

    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        totalVisitors = view.findViewById(R.id.tv_num)
        todayVisitors = view.findViewById(R.id.tv_today_num)

        setBackgroundColor(resolveColor(R.color.main_bg))
        // Posted, so layoutParams is read after inflation instead of during it. Assigning the
        // params back requests a relayout at 80dp converted to pixels.
        post {
            val params = layoutParams
            params.height = DensityUtil.dpToPx(80f)
            layoutParams = params
        }
    }

    override fun getLayoutResource(): Int = R.layout.view_visitor_head
    override fun getVTag(): String = "VisitorsHeadView"

    fun setData(totalVisitors: String, todayVisitors: String) {
        this.totalVisitors?.text = totalVisitors
        this.todayVisitors?.text = todayVisitors
    }

    companion object
}
