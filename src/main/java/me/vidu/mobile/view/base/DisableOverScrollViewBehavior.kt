/*
 * An app bar behavior that ignores the end of nested scrolls: the override leaves out the
 * superclass call, so none of that class's stop handling runs.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class DisableOverScrollViewBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.Behavior(context, attrs) {

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        type: Int
    ) {
        // 不调用父类实现
    }
}
