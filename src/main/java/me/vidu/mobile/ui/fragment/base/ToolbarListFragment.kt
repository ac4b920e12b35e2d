/*
 * Lets list fragments set the title of the hosting FragmentContainer activity; under any other
 * activity, both setters do nothing.
 */
package me.vidu.mobile.ui.fragment.base

import me.vidu.mobile.ui.activity.base.FragmentContainer

open class ToolbarListFragment<D : Any> : ListFragment<D>() {

    private fun getFragmentContainer() = activity as? FragmentContainer

    fun setTitleRes(resId: Int) {
        setTitle(getString(resId))
    }

    /**
     * 设置标题文本框内容
     *
     * @param title 文本字符串
     */
    fun setTitle(title: String) {
        // The title is written to the container's subtitle.
        getFragmentContainer()?.setSubtitle(title)
    }

    override fun getLogTag(): String = "ToolbarListFragment"

    companion object
}
