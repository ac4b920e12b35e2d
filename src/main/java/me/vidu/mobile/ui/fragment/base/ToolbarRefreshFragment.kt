/*
 * Gives a refreshable fragment access to the hosting activity's toolbar. The title goes to the
 * subtitle, and the left or right button gets a resource id and an optional click listener. Every
 * call is skipped when the activity is missing or is not a FragmentContainer.
 */
package me.vidu.mobile.ui.fragment.base

import android.view.View
import me.vidu.mobile.ui.activity.base.FragmentContainer

/**
 * 提供如下功能：
 * * 设置标题
 * * 设置标题区的按钮
 * * 设置标题区的按钮点击事件
 */
open class ToolbarRefreshFragment<D : Any> : RefreshFragment<D>() {
    private fun getFragmentContainer(): FragmentContainer? {
        return activity as? FragmentContainer
    }

    fun setTitle(title: String) {
        getFragmentContainer()?.setSubtitle(title)
    }

    fun setTitleRes(titleRes: Int) {
        setTitle(getString(titleRes))
    }

    fun setLeftAction(btnResId: Int, clickListener: View.OnClickListener?) {
        getFragmentContainer()?.setLeftButton(btnResId, clickListener)
    }

    fun setRightAction(btnResId: Int, clickListener: View.OnClickListener?) {
        getFragmentContainer()?.setRightButton(btnResId, clickListener)
    }

    override fun getLogTag(): String {
        return "ToolbarRefreshFragment"
    }

    companion object
}
