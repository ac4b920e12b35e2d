package me.vidu.mobile.ui.fragment.base

import android.view.View
import android.view.ViewStub
import me.vidu.mobile.ui.activity.base.FragmentContainer

/**
 * Toolbar helpers forward to the hosting activity only when it is a FragmentContainer. Otherwise
 * every call does nothing and the getters return null.
 */
open class ToolbarFragment : BaseFragment() {

    private fun getFragmentContainer() = activity as? FragmentContainer

    /**
     * 获取标题文字
     *
     * @return 标题文字
     */
    fun getTitle(): String? {
        return getFragmentContainer()?.titleText
    }

    /**
     * 获取容器的 ViewStub
     *
     * @return ViewStub
     */
    open fun getToolbarStub(): ViewStub? {
        return getFragmentContainer()?.stubView
    }

    /**
     * 设置右侧按钮
     *
     * @param resId 图标资源id
     * @param listener 监听器
     */
    fun setRightButton(resId: Int, listener: View.OnClickListener?) {
        getFragmentContainer()?.setRightButton(resId, listener)
    }

    /**
     * 设置右侧图标
     *
     * @param resId 图标资源id
     */
    fun setRightIcon(resId: Int) {
        getFragmentContainer()?.setStubLayout(resId)
    }

    /**
     * 设置右侧文字
     *
     * @param text 文字内容
     */
    fun setRightText(text: String) {
        getFragmentContainer()?.setTitle(text)
    }

    /**
     * 设置标题文本框内容
     *
     * @param resId 文本资源id
     */
    fun setTitleRes(resId: Int) {
        // getString needs an attached fragment and throws otherwise.
        setTitle(getString(resId))
    }

    /**
     * 设置标题文本框内容
     *
     * @param title 文本字符串
     */
    fun setTitle(title: String) {
        getFragmentContainer()?.setSubtitle(title)
    }

    override fun getLogTag(): String = "ToolbarFragment"

    companion object
}
