/*
 * Forwards title text, or a string resource resolved first, to the hosting activity's subtitle.
 * The container calls are skipped when the activity is missing or is not a FragmentContainer.
 */
package me.vidu.mobile.ui.fragment.base

import listener.ViewClickListener
import me.vidu.mobile.ui.activity.base.FragmentContainer

/**
 * 提供如下功能：
 * - 申请权限
 */
open class ToolbarPermissionFragment : PermissionFragment() {
    private fun getFragmentContainer(): FragmentContainer? {
        return activity as? FragmentContainer
    }

    fun setTitle(titleRes: Int) {
        setTitle(getString(titleRes))
    }

    fun setTitle(title: String) {
        getFragmentContainer()?.setSubtitle(title)
    }

    fun showPermissionDialog(clickListener: ViewClickListener?) {
        getFragmentContainer()?.setBackButton(clickListener)
    }

    override fun getLogTag(): String {
        return "ToolbarPermissionFragment"
    }

    companion object
}
